/*
 * Loads every playlist, the videos from AllVideosQuery and the playlist-video links, then shows
 * the videos of the playlist whose id came in the intent. Playlists and videos are read on
 * Dispatchers.IO, while the links are read on the caller's dispatcher. Results are stored in the
 * activity's fields, which the refresh call at the end reads.
 */
package app.playlist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.models.PlaylistItem
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity

suspend fun selectPlaylists(activity: SelectedPlayListActivity) {
    val playlists = withContext(Dispatchers.IO) {
        activity.playlistDao.getAllPlaylists()
    }

    val allVideos = withContext(Dispatchers.IO) {
        AllVideosQuery(activity)
    }

    val crossRefs = activity.playlistVideoCrossRefDao.getAllPlaylistVideoCrossRefs()
    activity.playlistVideoCrossRefs = crossRefs

    // Each item's count is the number of links with that playlist's id, so a playlist with no
    // links gets 0.
    val totalPlaylists = playlists.map { playlist ->
        // Use Kotlin Collections count method to count items matching predicate
        val videoCount = activity.playlistVideoCrossRefs.count { it.playlistId == playlist.id }
        PlaylistItem(playlist.name, videoCount, playlist.id)
    }

    // A missing extra gives -1, and then the block below runs only if a playlist has id -1.
    val selectedId = activity.intent.getLongExtra("playlistId", -1)
    val selectedPlaylist = totalPlaylists.find { it.id == selectedId }

    selectedPlaylist?.let { playlist ->
        // Use predicate filter with Kotlin filter, then map to videoId
        val playlistCrossRefs = activity.playlistVideoCrossRefs.filter { it.playlistId == playlist.id }
        val videoIds: List<Int> = playlistCrossRefs.map { it.videoId.toInt() }

        activity.playlistVideos = emptyList()
        activity.playlistVideos = SelectedPlayListActivity.selectVideosById(activity, allVideos, videoIds)
        // The flag is set before the refresh so that the refresh sees the list as loaded.
        activity.playlistLoaded = true
        SelectedPlayListActivity.refreshVideoList(activity)
    }
}

/** The activity's onResume reload in the call form that it uses. */
class PlaylistSelectionContinuation(private val activity: SelectedPlayListActivity) {
    suspend fun invoke() = selectPlaylists(activity)
}
