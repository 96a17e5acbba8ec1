/*
 * create builds a fresh repository and a new VideoEditViewModel on every call, whatever modelClass
 * asks for. Because the cast is unchecked, a request for another type fails only where the caller
 * uses the result.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.media.VideoEditViewModel
import app.videodb.PlaylistRepository
import dao.AllVideoDao
import dao.PlaylistDao
import dao.PlaylistVideoCrossRefDao
import dao.VideoDao

/** Builds the VideoEditViewModel over the four DAOs of the one database. */
class VideoPlayerViewModelFactory(
    val videoDao: VideoDao, val allVideoDao: AllVideoDao, val playlistDao: PlaylistDao, val playlistVideoCrossRefDao: PlaylistVideoCrossRefDao
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VideoEditViewModel(PlaylistRepository(videoDao, allVideoDao, playlistDao, playlistVideoCrossRefDao)) as T
}
