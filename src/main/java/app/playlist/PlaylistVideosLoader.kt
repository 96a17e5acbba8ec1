/*
 * Runs VideoQueryLoader for the given offset and limit, with null as its third argument, on
 * Dispatchers.Default, and returns its untyped result.
 */
package app.playlist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videoplayer.movies.videoeditor.hd.activities.playList.PlayListVideoSelectionActivity

suspend fun PlaylistVideosLoader(offset: Int, limit: Int, activity: PlayListVideoSelectionActivity):Any?{
    val result = withContext(Dispatchers.Default, VideoQueryLoader(offset, limit, null, activity) as suspend CoroutineScope.() -> Any?)
    return result
}
