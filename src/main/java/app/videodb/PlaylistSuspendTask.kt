/*
 * Suspend function object that, when invoked, runs one write execution on the cross-ref DAO's
 * database for its playlist id. It ignores the scope argument.
 */
package app.videodb

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.videodb.dao.CrossRefPlaylistCallable
import kotlinx.coroutines.CoroutineScope

class PlaylistSuspendTask(
    val repository: PlaylistRepository,
    val playlistId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val playlistVideoCrossRefDao = repository.playlistVideoCrossRefDao

        androidx.room.CoroutinesRoom.execute(playlistVideoCrossRefDao.database as androidx.room.RoomDatabase, true, CrossRefPlaylistCallable(playlistVideoCrossRefDao, playlistId, 1))
    }

}
