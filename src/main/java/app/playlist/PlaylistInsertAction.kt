/*
 * Adds the selected items' ids to a playlist, then finishes the activity. When pass is not 1, the
 * id is looked up from playlistName, and a missing name or failed lookup returns without adding or
 * finishing. When pass is 1, the known playlistId is used, and "insert" = 1 is saved first.
 */
package app.playlist

import android.content.SharedPreferences
import videoplayer.movies.videoeditor.hd.activities.playList.PlayListVideoSelectionActivity

suspend fun PlaylistInsertAction(activity: PlayListVideoSelectionActivity,editor: SharedPreferences.Editor){
    if (activity.pass != 1){
        // fetch playlist id from playlist name
        val playListId = activity.playlistName?.let { PlayListVideoSelectionActivity.lookupPlaylistId(activity, it) }
        val videoIds = activity.items.map { it.id }


        val playListIdNonNull = playListId ?: return
        activity.videoPlayerViewModel.addVideosToPlaylist(playListIdNonNull,videoIds)
        activity.finish()

    }else{
        if (activity.playlistId != -1L){

                val playlistId = activity.playlistId!!
                val videoIds = activity.items.map { it.id }

                // adding video id to selected playlist
                activity.videoPlayerViewModel.addVideosToPlaylist(playlistId,videoIds)

                editor.putInt("insert", 1)
                editor.apply()
                activity.finish()

        }
    }
}
