/*
 * Shows the fragment's playlists. Playlists, videos and playlist–video links are loaded, and each
 * playlist gets a count of its links. The path and duration of the first matching video are passed
 * along with that count to a PlaylistAdapter. When there are no playlists, the empty layout is
 * shown instead.
 */
package app.fragments

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.videolist.PlaylistAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.models.PlaylistItem

internal suspend fun PlayListViewPagerFragment.loadPlaylists() {
    val loadedPlaylists = withContext(Dispatchers.IO) { queryPlaylists() }
    val loadedVideos = withContext(Dispatchers.IO) { queryVideos() }
    // Unlike the two queries above, this DAO call runs in the caller's context rather than on
    // Dispatchers.IO, and its result is kept in a fragment field.
    playlistVideoCrossRefs = playlistVideoCrossRefDao.getAllPlaylistVideoCrossRefs()
    if (loadedPlaylists.isNotEmpty()) {
        binding.emptyLayout.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        val playlistItems = loadedPlaylists.map { p ->
            val videoCount = playlistVideoCrossRefs.count { it.playlistId == p.id }
            PlaylistItem(p.name, videoCount, p.id)
        }
        // Path and duration of the first video of each non-empty playlist, keyed by playlist id
        val playlistPaths = LinkedHashMap<Int, String>()
        val playlistDurations = LinkedHashMap<Int, String>()
        for (playlist in loadedPlaylists) {
            // Every playlist rescans all links and all videos, so the work grows with the number
            // of playlists times the size of those lists.
            val videoIds = playlistVideoCrossRefs.filter { it.playlistId == playlist.id }
                .map { it.videoId.toInt() }
            // The first video is chosen by its order in loadedVideos, not by link order. Ids are
            // compared as Int, so a null videoId never matches.
            val playlistVideos = loadedVideos.filter { videoIds.contains(it.videoId?.toInt()) }
            // A playlist with no matching video gets no entry in either map.
            if (playlistVideos.isNotEmpty()) {
                val firstVideo = playlistVideos.first()
                playlistPaths[playlist.id.toInt()] = firstVideo.path ?: ""
                playlistDurations[playlist.id.toInt()] = firstVideo.duration.toString()
            }
        }
        playlistAdapter = PlaylistAdapter(
            playlistItems,
            this@loadPlaylists,
            playlistPaths,
            playlistDurations
        )
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = playlistAdapter
    } else {
        binding.emptyLayout.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

}
