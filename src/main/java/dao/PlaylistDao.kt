/*
 * Reads and writes playlists through Room. Every field is lateinit, so each must be assigned
 * before first use, or access throws UninitializedPropertyAccessException. Reads go through
 * queryList and writes through the shared PlaylistStatement instances.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import entities.PlaylistEntity
import persistence.DaoHelper
import java.util.concurrent.Callable

/** Playlists (playlist_table). */
class PlaylistDao {
    lateinit var database: RoomDatabase
    lateinit var daoHelper: DaoHelper
    lateinit var renameStatement: PlaylistStatement
    lateinit var deleteStatement: PlaylistStatement
    lateinit var crossRefDeleteStatement: PlaylistStatement

    suspend fun getAllPlaylists(): List<PlaylistEntity> = database.queryList("SELECT * FROM playlist_table") {
        PlaylistEntity(it.getString(it.getColumnIndexOrThrow("playlistName")), it.getLong(it.getColumnIndexOrThrow("playlistId")))
    }

    /**
     * Returns the first matching id, or null when no playlist has that name. With duplicate names,
     * it returns whichever row the query yields first.
     */
    suspend fun getPlaylistId(name: String): Long? =
        database.queryList("SELECT playlistId FROM playlist_table WHERE playlistName = ?", name) { it.getLong(0) }.firstOrNull()

    /**
     * The insert runs in a transaction inside a write execution. The result is the row id that
     * daoHelper reports.
     */
    suspend fun insertPlaylist(playlist: PlaylistEntity): Long = CoroutinesRoom.execute(database, true, Callable {
        database.runInTransaction(Callable { daoHelper.insertAndReturnId(playlist) })
    })

    suspend fun updatePlaylistName(name: String, playlistId: Long) {
        database.runStatement(renameStatement) { bindString(1, name); bindLong(2, playlistId) }
    }

    suspend fun deletePlaylist(playlistId: Long) {
        database.runStatement(deleteStatement) { bindLong(1, playlistId) }
    }
}
