/*
 * Reads the stored videos whose files still exist off the calling thread, appends their items to
 * the activity, and shows the title at currentVideoIndex before refreshing the UI, without setting
 * up a playlist.
 */
package app.core.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase

suspend fun loadVideosTitle(activity: VideosPlayerActivity) {
    val videoDao = VideoDatabase.getDatabase(activity).videoDao()

    activity.videos = withContext(Dispatchers.IO) {
        filterExistingVideos(videoDao)
    }

    // Items are appended, not replaced, so any items already present stay ahead and shift what the
    // index points to.
    activity.videoItems.addAll(activity.toVideoItems(activity.videos))

    // Set only while currentVideoIndex lies within videoItems; a null videoTitle skips it.
    if (activity.currentVideoIndex in activity.videoItems.indices)
        activity.videoTitleLabel?.text = activity.videoItems[activity.currentVideoIndex].title

    activity.updateUi()
}
