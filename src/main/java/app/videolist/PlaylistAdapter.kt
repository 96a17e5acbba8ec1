/*
 * Binds playlist cards from items. Each card's thumbnail path and duration are looked up in two
 * maps by the playlist id converted to Int. A card missing from the durations map gets empty
 * duration text, and one missing from the paths map gives Glide a null path.
 */
package app.videolist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feedback.ActionClickListener
import app.models.PlaylistItem
import com.bumptech.glide.Glide
import videoplayer.movies.videoeditor.hd.R
import java.io.File

/** The Playlists tab's cards: name, video count, and the first video's thumbnail and duration (keyed by playlist id). */
class PlaylistAdapter(
    val items: List<PlaylistItem>,
    val itemClickListener: PlaylistClickListener,
    val paths: Map<Int, String>,
    val durations: Map<Int, String>
) : RecyclerView.Adapter<PlaylistViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlaylistViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.playlist_layout, parent, false))

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val item = items[position]
        val key = item.id.toInt()
        holder.nameTextView.text = item.name
        // videoCount picks the plural form and also fills its format argument.
        holder.sizeTextView.text = holder.itemView.resources.getQuantityString(R.plurals.video_count, item.videoCount, item.videoCount)
        // Map values are strings parsed with toLong, so a non-numeric value throws
        // NumberFormatException.
        holder.durationTextView.text = durations[key]?.let { VideoAdapterViewHolder.formatDuration(it.toLong()) } ?: ""
        Glide.with(holder.itemView).load(paths[key]?.let { File(it) }).placeholder(R.drawable.video_loader).centerCrop()
            .into(holder.thumbnailView)
        // A new listener on each bind holds the bound item rather than a recycled row's item.
        holder.itemView.setOnClickListener(ActionClickListener(this, 4, item))
    }

    override fun getItemCount() = items.size
}
