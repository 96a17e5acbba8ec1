/*
 * First deletes the playlist through PlaylistLoadCoroutine, then its cross-references, each in
 * turn on Dispatchers.IO. It then finishes the activity back on the caller's context.
 */
package app.playlist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity

suspend fun PlaylistDeleteCoroutine(activity: SelectedPlayListActivity){

    withContext(Dispatchers.IO){
        PlaylistLoadCoroutine(activity)
    }

    withContext(Dispatchers.IO){
        PlaylistCrossRefDeleter(activity)
    }
    activity.finish()

}
