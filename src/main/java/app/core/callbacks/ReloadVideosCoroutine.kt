/*
 * Rebuilds the activity's video list from the database: videos whose files still exist are fetched
 * on the IO dispatcher, replace the current items, and feed a new playlist before the UI refresh.
 */
package app.core.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase

suspend fun reloadVideos(activity: VideosPlayerActivity) {
    val videoDao = VideoDatabase.getDatabase(activity).videoDao()
    // Running on IO keeps the file checks and entry deletions off the caller's thread.
    activity.videos = withContext(Dispatchers.IO) {
        filterExistingVideos(videoDao)
    }

    // Cleared first, so no earlier entries stay ahead of the reloaded ones.
    activity.videoItems.clear()
    activity.videoItems.addAll(activity.toVideoItems(activity.videos))

    activity.setupPlaylist(activity.videoItems)
    activity.updateUi()
}
