package app.playlist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity

// Saves the title as the playlist's name and shows it
suspend fun setPlaylistTitle(activity: SelectedPlayListActivity, title: String) {
    // Use Dispatchers.IO for database operations
    withContext(Dispatchers.IO) {
        // withContext waits for the write, so a failed update throws before the title changes.
        activity.playlistDao.updatePlaylistName(title, activity.playlistId)
    }

    // Set the UI title text
    activity.binding.playListName.text = title
    activity.playlistName = title
}
