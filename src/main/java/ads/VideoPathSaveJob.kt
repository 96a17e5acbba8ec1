package ads

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.videodb.dao.VideoUpdateCallable

class VideoPathSaveJob(
    private val owner: MediaStoreObserver,
    private val duration: Long,
    private val videoName: String,
    private val videoPath: String
) {
    /**
     * These are two separate transactions, name first and then path. If the second write fails,
     * the first one stays.
     */
    suspend fun save() {
        val dao = owner.videoDao
        CoroutinesRoom.execute(dao.database as RoomDatabase, true, VideoUpdateCallable(dao, videoName, duration, 0))
        CoroutinesRoom.execute(dao.database as RoomDatabase, true, VideoUpdateCallable(dao, videoPath, duration, 1))
    }
}
