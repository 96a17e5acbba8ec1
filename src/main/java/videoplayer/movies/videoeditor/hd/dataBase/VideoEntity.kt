package videoplayer.movies.videoeditor.hd.dataBase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row of the watch history; the newest row has the highest id. */
@Entity(tableName = "video_table")
data class VideoEntity(
    @JvmField @ColumnInfo(name = "videoPath") val path: String,
    @JvmField val date: String,
    @JvmField @PrimaryKey(autoGenerate = true) var id: Long,
    @JvmField val duration: Long
)
