package app.fragments

import app.coroutine.DispatcherProvider
import kotlinx.coroutines.withContext

private suspend fun VideoListFragment.loadVideos() {
    // Load the videos off the main thread
    val videos = withContext(DispatcherProvider.io) {
        fetchVideos(videoDao)
    }
    // Runs back on the caller's context once loading has finished.
    checkVideoList()
}
