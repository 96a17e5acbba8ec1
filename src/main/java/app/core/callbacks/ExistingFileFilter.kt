package app.core.callbacks

import java.io.File
import dao.VideoDao
import entities.VideoEntity

/** Returns the stored videos whose file still exists and deletes the entries of the others. */
suspend fun filterExistingVideos(videoDao: VideoDao): List<VideoEntity> {
    val videoList: MutableList<VideoEntity> = mutableListOf()

    // Kept entries stay in getVideos order, and the DAO is changed as a side effect.
    for (video in videoDao.getVideos()) {
        if (File(video.path).exists()) {
            videoList.add(video)
        } else {
            // A row whose file is missing on disk is removed from the database.
            videoDao.deleteVideo(video)
        }
    }

    return videoList
}
