/*
 * Returns the history videos whose file still exists on disk, and deletes from the database each
 * entry whose file is gone.
 */
package app.fragments

import java.io.File
import dao.VideoDao
import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity

internal suspend fun filterExistingVideos(videoDao: VideoDao): MutableList<VideoEntity> {
    return videoDao.getHistoryVideos().filter { video ->
        val exists = File(video.path).exists()
        if (!exists) videoDao.deleteVideo(video)
        exists
    }.toMutableList()
}
