package app.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A media-store video copied into all_video_table; videoId is its media-store id. */
@Entity(tableName = "all_video_table")
data class VideoInfo(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Long?,
    @JvmField val videoId: Long?,
    @ColumnInfo(name = "videoName") @JvmField val name: String?,
    @ColumnInfo(name = "videoPath") @JvmField val path: String?,
    @ColumnInfo(name = "videoDuration") @JvmField val duration: Long,
    @JvmField val folderPath: String?,
    @ColumnInfo(name = "videoFolderPath") @JvmField val folderName: String?,
    @ColumnInfo(name = "videoSize") @JvmField val size: Long,
    @ColumnInfo(name = "videoDate") @JvmField val date: String?,
    @ColumnInfo(name = "videoWidth") @JvmField val width: Int,
    @ColumnInfo(name = "videoHeight") @JvmField val height: Int
)
