package adapters

import adapter.VideoListAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Row of the player's playlist. */
class VideoViewHolder(view: View, val adapter: VideoListAdapter) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(android.R.id.text1)
}
