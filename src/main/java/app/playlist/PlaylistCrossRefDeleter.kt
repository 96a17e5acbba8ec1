/*
 * Deletes every playlist-video cross-reference for the activity's playlistId through its DAO, on
 * the caller's dispatcher.
 */
package app.playlist

import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity

suspend fun PlaylistCrossRefDeleter(activity: SelectedPlayListActivity){
    val playlistVideoCrossRefDao = activity.playlistVideoCrossRefDao
    val playlistId = activity.playlistId

    playlistVideoCrossRefDao.deleteCrossRefsByPlaylistId(playlistId)
}
