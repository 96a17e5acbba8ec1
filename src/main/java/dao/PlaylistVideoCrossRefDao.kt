/*
 * Reads every playlist–video link and removes all links of one playlist. The removal binds the
 * playlist id into kind 2 of PlaylistStatement. Kind 3 is also prepared, for deleting a single
 * video from a playlist.
 */
package dao

import androidx.room.RoomDatabase
import app.videodb.entity.PlaylistVideoCrossRef
import persistence.DaoHelper

/** The videos of each playlist (playlist_video_cross_ref). */
abstract class PlaylistVideoCrossRefDao(val database: RoomDatabase) {
    val daoHelper = DaoHelper(this, database, 6)
    val playlistStatement = PlaylistStatement(database, 2)
    val videoStatement = PlaylistStatement(database, 3)

    suspend fun getAllPlaylistVideoCrossRefs(): List<PlaylistVideoCrossRef> = database.queryList("SELECT * FROM playlist_video_cross_ref") {
        PlaylistVideoCrossRef(it.getLong(it.getColumnIndexOrThrow("playlistId")), it.getLong(it.getColumnIndexOrThrow("videoId")))
    }

    suspend fun deleteCrossRefsByPlaylistId(playlistId: Long) {
        // A playlist id with no links deletes zero rows without error.
        database.runStatement(playlistStatement) { bindLong(1, playlistId) }
    }
}
