/*
 * Runs the playlist removal and reload on the IO dispatcher, suspending until done.
 */
package app.videolist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeFromPlaylist(adapter: SelectedVideoAdapter, videoId: Long) {

        withContext(Dispatchers.IO) {
            removeFromPlaylistAndReload(adapter, videoId)
        }

}
