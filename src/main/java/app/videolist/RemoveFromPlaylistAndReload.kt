/*
 * Deletes one video from the adapter's playlist in a Room transaction, then refreshes the owning
 * activity's preferences and cached ids and reloads its list.
 */
package app.videolist

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.videodb.dao.RemovePlaylistVideoCallable
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity

suspend fun removeFromPlaylistAndReload(adapter: SelectedVideoAdapter, videoId: Long) {
    val dao = adapter.dao
    CoroutinesRoom.execute(
        dao.database as RoomDatabase,
        true,
        RemovePlaylistVideoCallable(dao, adapter.playlistId, videoId)
    )

    // Fails with a ClassCastException unless the listener is a SelectedPlayListActivity.
    val activity = adapter.listener as SelectedPlayListActivity
    val videoIdInt = videoId.toInt()
    val preferences = activity.getSharedPreferences("PlayerPreferences", 0)
    activity.sharedPreferences = preferences
    activity.editor = preferences.edit()
    // A missing insert key defaults to 1, which reloads in insert-first order.
    activity.insertMode = activity.sharedPreferences.getInt("insert", 1)
    activity.playlistVideoIds?.remove(videoIdInt)

    if (activity.insertMode == 1) {
        activity.reloadVideosInsertFirst()
    } else {
        activity.reloadVideosInsertLast()
    }
}
