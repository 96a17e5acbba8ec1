/*
 * Loads the stored videos whose files still exist on the IO dispatcher, appends them as items to
 * the activity's list, then builds the playlist and refreshes the UI.
 */
package app.core.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase

suspend fun loadVideos(activity: VideosPlayerActivity) {
    val videoDao = VideoDatabase.getDatabase(activity).videoDao()

    activity.videos =
        withContext(Dispatchers.IO) {
            filterExistingVideos(videoDao)
        }

    activity.videoItems.addAll(activity.toVideoItems(activity.videos))

    activity.setupPlaylist(activity.videoItems)
    activity.updateUi()
}
