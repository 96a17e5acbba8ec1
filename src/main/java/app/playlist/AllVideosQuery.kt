package app.playlist

import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity

/**
 * Returns getAllVideos() untyped, without switching dispatcher. Callers cast the result and choose
 * the thread.
 */
suspend fun AllVideosQuery(activity: SelectedPlayListActivity):Any?{
    val dao = activity.allVideoDao
    return dao.getAllVideos()
}
