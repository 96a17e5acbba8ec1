/*
 * Coroutine body that first renames a stored video and then updates its path by id through the
 * owner's DAO; invoking it just runs save.
 */
package ads

import kotlinx.coroutines.CoroutineScope

class VideoPathSaveJob(
    private val owner: MediaStoreObserver,
    private val videoId: Long,
    private val videoName: String,
    private val videoPath: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = save()

    suspend fun save() {
        val dao = owner.videoDao
        dao.renameVideo(videoName, videoId)
        dao.updateVideoPath(videoPath, videoId)
    }
}
