/*
 * A Room row of playlist_table. Inserting with an id of 0 lets SQLite generate the key.
 */
package entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlist_table")
data class PlaylistEntity(
    @ColumnInfo(name = "playlistName") val name: String,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "playlistId") val id: Long
)
