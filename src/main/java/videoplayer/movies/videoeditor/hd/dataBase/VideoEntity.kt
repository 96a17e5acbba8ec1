package videoplayer.movies.videoeditor.hd.dataBase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row of the watch history; the newest row has the highest id. */
@Entity(tableName = "video_table")
data class VideoEntity(
    @ColumnInfo(name = "videoPath") val path: String,
    val date: String,
    @PrimaryKey(autoGenerate = true) var id: Long,
    val duration: Long
)
