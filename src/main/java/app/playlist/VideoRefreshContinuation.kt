package app.playlist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity

// Loads all videos again and shows the ones belonging to the playlist
suspend fun refreshVideoList(activity: SelectedPlayListActivity) {
    // Reloads the full list each time, so removed or new videos show up.
    activity.allVideo = withContext(Dispatchers.IO) { AllVideosQuery(activity) }

    // Use the elvis operator for null safety with default value
    val videoIds = activity.playlistVideoIds ?: emptyList()
    activity.playlistVideos = SelectedPlayListActivity.selectVideosById(activity, activity.allVideo, videoIds)

    // Set even when the playlist matched no videos.
    activity.playlistLoaded = true
    SelectedPlayListActivity.refreshVideoList(activity)
}

/** The activity's onCreate load in the call form that it uses. */
class VideoRefreshContinuation(private val activity: SelectedPlayListActivity) {
    suspend fun invoke() = refreshVideoList(activity)
}
