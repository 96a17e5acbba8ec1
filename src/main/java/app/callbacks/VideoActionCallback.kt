package app.callbacks

import android.content.Context
import videoplayer.movies.videoeditor.hd.models.VideoItem2

/**
 * Row actions of a video list, called by its adapter, popups and dialogs.
 */
interface VideoActionCallback {
    fun onVideoItemClick(videoName: String, position: Int, videoId: Long)
    fun onVideoMenuClick(position: Int)
    fun onVideoDelete(context: Context, video: VideoItem2, position: Int)
    fun showRenameDialog(position: Int)
    fun onVideoRename(position: Int, context: Context, newName: String, video: VideoItem2)
}
