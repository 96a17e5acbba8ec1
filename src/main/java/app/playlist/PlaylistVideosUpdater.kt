/*
 * Loads a page of videos from offset off with the given limit into the selection screen. An empty
 * page shows the no-video layout, hides the list and colours the cancel button orange. Otherwise
 * the adapter's whole list is replaced, not appended, and fully redrawn. The views are touched on
 * the caller's context after loading.
 */
package app.playlist

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import model.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.playList.PlayListVideoSelectionActivity

suspend fun PlaylistVideosUpdater(off: Int, limit: Int, activity: PlayListVideoSelectionActivity){
    val newVideos = withContext(Dispatchers.Default) { PlaylistVideosLoader(off,limit,activity) } as List<VideoItem>
    if (newVideos.isEmpty()){
        (activity.binding.btnCancel as TextView).setTextColor(ContextCompat.getColor(activity, R.color.orange))
        (activity.binding.noVideoLayout as ConstraintLayout).visibility = View.VISIBLE
        (activity.binding.layoutVideoList as ConstraintLayout).visibility = View.GONE
    }else{
        (activity.binding.noVideoLayout as ConstraintLayout).visibility = View.GONE
        activity.adapter.videos = newVideos.toMutableList()
        activity.adapter.notifyDataSetChanged()
    }
}
