/*
 * Stores deletePath as the saved path of this video's row, matched by video.id, through
 * allVideoDao.
 */
package app.fragments

import videoplayer.movies.videoeditor.hd.models.VideoItem2

private suspend fun VideoListFragment.deleteVideo(video: VideoItem2, deletePath: String) {
    videoPlayerViewModel.run { repository.run { allVideoDao.run { updateVideoPath(deletePath, video.id) } } }
}
