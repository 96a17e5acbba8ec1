/*
 * Returns the history videos from the given VideoDao; callers run it on Dispatchers.IO.
 */
package app.fragments

import dao.VideoDao
import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity

suspend fun fetchVideos(videoDao: VideoDao): List<VideoEntity> {
    return videoDao.getHistoryVideos()
}
