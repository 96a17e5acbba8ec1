package app.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A media-store video copied into all_video_table; videoId is its media-store id. */
@Entity(tableName = "all_video_table")
data class VideoInfo(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val videoId: Long?,
    @ColumnInfo(name = "videoName") val name: String?,
    @ColumnInfo(name = "videoPath") val path: String?,
    @ColumnInfo(name = "videoDuration") val duration: Long,
    val folderPath: String?,
    @ColumnInfo(name = "videoFolderPath") val folderName: String?,
    @ColumnInfo(name = "videoSize") val size: Long,
    @ColumnInfo(name = "videoDate") val date: String?,
    @ColumnInfo(name = "videoWidth") val width: Int,
    @ColumnInfo(name = "videoHeight") val height: Int
)
