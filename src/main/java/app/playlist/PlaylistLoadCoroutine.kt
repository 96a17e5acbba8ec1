/*
 * Deletes the playlist with the activity's playlistId through playlistDao, on the caller's
 * dispatcher.
 */
package app.playlist

import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity

suspend fun PlaylistLoadCoroutine(activity: SelectedPlayListActivity){

    val playlistVideoDao = activity.playlistDao

    val playlistId = activity.playlistId


    playlistVideoDao.deletePlaylist(playlistId)
}
