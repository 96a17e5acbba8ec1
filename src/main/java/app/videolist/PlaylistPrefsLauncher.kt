package app.videolist

import app.coroutines.AppDispatchers
import kotlinx.coroutines.withContext

suspend fun playlistPrefsLauncher(presenter: PlaylistPresenter, videoId: Long) {

        // Runs the removal and the reload on the background dispatcher; the caller suspends until
        // both finish.
        withContext(AppDispatchers.background) {
            playlistPrefsCoroutine(presenter, videoId)
        }

}
