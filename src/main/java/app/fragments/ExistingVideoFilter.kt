package app.fragments

import java.io.File
import l8.VideoDao
import m8.VideoEntity

/**
 * Also deletes database rows whose file no longer exists on disk.
 */
internal suspend fun filterExistingVideos(videoDao: VideoDao): MutableList<VideoEntity> {
    return videoDao.getAllVideos().filter { video ->
        val exists = File(video.path).exists()
        if (!exists) videoDao.deleteVideo(video)
        exists
    }.toMutableList()
}
