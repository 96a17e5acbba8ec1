package app.playlist

import app.models.VideoInfo
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity

/**
 * Returns getAllVideos() without switching dispatcher; callers choose the thread.
 */
suspend fun AllVideosQuery(activity: SelectedPlayListActivity): List<VideoInfo> {
    val dao = activity.allVideoDao
    return dao.getAllVideos()
}
