package app.media

import kotlinx.coroutines.CoroutineScope

/** Points the all-videos row of a renamed file at its new path. */
class MoveVideoLambda(val viewModel: VideoEditViewModel, val id: Long, val newPath: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.allVideoDao.updateVideoPath(newPath, id)
    }
}
