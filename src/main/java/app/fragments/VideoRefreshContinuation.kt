package app.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun VideoListFragment.refreshVideos() {
    // Load the videos off the main thread
    withContext(Dispatchers.IO) {
        fetchVideos(videoDao)
    }
    // Runs back on the caller's context once loading has finished.
    checkVideoList()
}
