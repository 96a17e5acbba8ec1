package app.videodb.entity

import androidx.room.Entity

/** Links a playlist to a media-store video id. */
@Entity(tableName = "playlist_video_cross_ref", primaryKeys = ["playlistId", "videoId"])
data class PlaylistVideoCrossRef(val playlistId: Long, val videoId: Long)
