/*
 * Reads and updates the app's copy of media-store videos through Room. Each write binds its
 * arguments into one of three shared statements, kinds 1, 2 and 3 of VideoStatement, and runs it
 * in a transaction off the main thread. Reads map every row with readVideoInfo.
 */
package dao

import android.database.Cursor
import androidx.room.RoomDatabase
import app.models.VideoInfo
import persistence.DaoHelper

/** The copy of the media store's videos (all_video_table), keyed by the media-store videoId. */
class AllVideoDao(val database: RoomDatabase, kind: Int) {
    val daoHelper = DaoHelper(this, database, 3)
    val nameStatement = VideoStatement(database, 1)
    val pathStatement = VideoStatement(database, 2)
    val deleteStatement = VideoStatement(database, 3)

    suspend fun getAllVideos(): List<VideoInfo> = database.queryList("SELECT * FROM all_video_table") { readVideoInfo(it) }

    suspend fun renameVideo(videoName: String, videoId: Long) {
        // The binding order follows the SQL: the name is placeholder 1 and the id is placeholder
        // 2. An id with no matching row updates nothing and raises no error.
        database.runStatement(nameStatement) { bindString(1, videoName); bindLong(2, videoId) }
    }

    /** Points the row of a moved file at its new path. */
    suspend fun updateVideoPath(path: String, videoId: Long) {
        database.runStatement(pathStatement) { bindString(1, path); bindLong(2, videoId) }
    }

    suspend fun deleteVideo(videoId: Long) {
        database.runStatement(deleteStatement) { bindLong(1, videoId) }
    }

    companion object {
        @JvmStatic
        fun readVideoInfo(c: Cursor): VideoInfo {
            fun index(name: String) = c.getColumnIndexOrThrow(name)
            // videoId may be NULL in the row, so it is checked with isNull first. Cursor does not
            // define what getLong returns for a NULL column.
            return VideoInfo(c.getLong(index("id")), if (c.isNull(index("videoId"))) null else c.getLong(index("videoId")),
                c.getString(index("videoName")), c.getString(index("videoPath")), c.getLong(index("videoDuration")),
                c.getString(index("folderPath")), c.getString(index("videoFolderPath")), c.getLong(index("videoSize")),
                c.getString(index("videoDate")), c.getInt(index("videoWidth")), c.getInt(index("videoHeight")))
        }
    }
}
