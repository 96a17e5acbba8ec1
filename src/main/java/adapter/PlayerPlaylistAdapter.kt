/*
 * Shows the player's playlist in a RecyclerView using the platform's one-line list row, with each
 * video's name written into it. Which row is bold depends only on currentIndex, which is fixed
 * when the adapter is built, so changing the playing video means building a new adapter or
 * changing the list. Every row's click goes to a VideoItemClickListener built from the holder, the
 * value 2 and the activity.
 */
package adapter

import adapters.PlayerPlaylistViewHolder
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks.VideoItemClickListener
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import app.player.PlayerListener
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity

/** The player's playlist: one row per video, the playing one in bold; a tap switches to that video. */
class PlayerPlaylistAdapter(
    val videos: ArrayList<VideoItem2>,
    val activity: VideosPlayerActivity,
    val currentIndex: Int,
) : RecyclerView.Adapter<PlayerPlaylistViewHolder>() {
    var listener: PlayerListener? = null

    fun setClickListener(listener: PlayerListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerPlaylistViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        // The holder keeps a reference to this adapter.
        return PlayerPlaylistViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: PlayerPlaylistViewHolder, position: Int) {
        holder.title.text = videos[position].name
        // Both styles are set on purpose: a recycled holder keeps its last typeface, so without
        // NORMAL a reused row could stay bold.
        holder.title.setTypeface(null, if (position == currentIndex) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener(VideoItemClickListener(holder, 2, activity))
    }

    override fun getItemCount(): Int = videos.size
}
