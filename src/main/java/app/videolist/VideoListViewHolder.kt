package app.videolist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A video row of VideoListAdapter's options sheet; only its itemView is used. */
class VideoListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
