package app.videolist

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.videodb.dao.RemovePlaylistVideoCallable
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity

suspend fun playlistPrefsCoroutine(presenter: PlaylistPresenter, videoId: Long) {
    val dao = presenter.dao
    // Runs the removal inside a Room transaction and suspends until it completes, so the reload
    // below sees the change.
    CoroutinesRoom.execute(
        dao.database as RoomDatabase,
        true,
        RemovePlaylistVideoCallable(dao, presenter.playlistId, videoId)
    )

    val activity = presenter.view as SelectedPlayListActivity
    val position = videoId.toInt()
    val preferences = activity.getSharedPreferences("PlayerPreferences", 0)
    activity.sharedPreferences = preferences
    activity.editor = preferences.edit()
    // A missing "insert" value counts as 1 and selects insert-first reloading.
    activity.insert = activity.sharedPreferences.getInt("insert", 1)
    activity.videoIds?.remove(position)

    if (activity.insert == 1) {
        activity.reloadVideosInsertFirst()
    } else {
        activity.reloadVideosInsertLast()
    }
}
