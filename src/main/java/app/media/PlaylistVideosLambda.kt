package app.media

import kotlinx.coroutines.CoroutineScope

/** Adds videos to a playlist (kind 0) or drops a deleted video from all videos (kind 1). */
class PlaylistVideosLambda(val viewModel: VideoEditViewModel, val kind: Int, val id: Long, val videoIds: List<Long>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            viewModel.repository.addVideosToPlaylist(id, ArrayList(videoIds))
        } else {
            viewModel.repository.allVideoDao.deleteVideo(id)
        }
    }
}
