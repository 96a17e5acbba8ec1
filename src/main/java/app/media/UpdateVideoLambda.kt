package app.media

import kotlinx.coroutines.CoroutineScope

/** Records a played video in the history (moved to the top when already there). */
class UpdateVideoLambda(
    val viewModel: VideoEditViewModel, val videoPath: String, val position: Int, val date: String, val id: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.ensurePlaylistEntry(videoPath, date, id)
    }
}
