package app.playlist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity

// Loads all videos and shows the ones belonging to the playlist
suspend fun loadVideoList(activity: SelectedPlayListActivity) {
    // Query runs on the IO pool; the result stays on the activity.
    activity.allVideo = withContext(Dispatchers.IO) { AllVideosQuery(activity) }

    // Use the elvis operator for null safety with default value
    val videoIds = activity.playlistVideoIds ?: emptyList()
    activity.playlistVideos = SelectedPlayListActivity.selectVideosById(activity, activity.allVideo, videoIds)

    // Set even when the playlist matched no videos.
    activity.playlistLoaded = true
    SelectedPlayListActivity.refreshVideoList(activity)
}
