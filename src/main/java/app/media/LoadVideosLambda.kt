/*
 * Runs two loads for VideoListViewModel: the video list and the folder list. Each does its
 * media-store work on the IO dispatcher and writes the result into the view model once withContext
 * returns. LoadVideosLambda also copies the loaded videos into the database afterwards.
 */
package app.media

import android.content.Context
import app.videodb.PlaylistRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.models.FolderModel
import videoplayer.movies.videoeditor.hd.models.VideoItem2

/** Loads the media store's videos into the view model, then copies new ones into all_video_table for the playlists. */
class LoadVideosLambda(val viewModel: VideoListViewModel, val context: Context, val sortField: Int, val sortOrder: Int) :
    suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // The sort field and order go to VideoLoader. Nothing below runs until the whole list has
        // been returned.
        val videos = withContext(Dispatchers.IO, VideoLoader(sortField, sortOrder, context, null) as suspend CoroutineScope.() -> List<VideoItem2>)
        viewModel.fetchedVideos = videos
        viewModel.videos.value = videos
        // An empty result sets isEmpty to true. The loading flags are cleared only after the list
        // and the empty flag are in place.
        viewModel.isEmpty.value = videos.isEmpty()
        viewModel.isLoading.value = false
        viewModel.firstLoad.value = false
        val db = VideoDatabase.getDatabase(context)
        // The database copy comes last, so the screen shows the list without waiting for
        // insertMissingVideos. A failure here happens after the UI state is already set.
        PlaylistRepository(db.videoDao(), db.allVideoDao(), db.playlistDao(), db.playlistVideoCrossRefDao()).insertMissingVideos(videos)
    }
}

/** Loads the folders (media-store buckets with their video counts) into loadingMore. */
@Suppress("UNCHECKED_CAST")
suspend fun loadVideosCoroutine(context: Context, viewModel: VideoListViewModel) {
    // The folder list replaces loadingMore in a single assignment, once FolderLoader has finished
    // on IO.
    viewModel.loadingMore.value = withContext(Dispatchers.IO, FolderLoader(context, null, viewModel) as suspend CoroutineScope.() -> List<FolderModel>)
}
