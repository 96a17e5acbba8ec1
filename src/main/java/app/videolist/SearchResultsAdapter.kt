/*
 * Shows each VideoItem2 in videos as a search result row: the date header is hidden, and the name,
 * the minutes:seconds duration, the folder name and a Glide thumbnail are filled in. A null folder
 * name shows the internal_storage string instead. Tapping a row hands the holder, this adapter and
 * the row view to a PopupItemClickListener with the value 2.
 */
package app.videolist

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media.VideoEditViewModel
import com.bumptech.glide.Glide
import java.io.File
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.models.VideoItem2

/**
 * The search results: each row shows the video and plays the results from it when tapped.
 */
class SearchResultsAdapter(@JvmField val context: Context, @JvmField val viewModel: VideoEditViewModel) :
    RecyclerView.Adapter<SearchResultViewHolder>() {

    /**
     * This starts empty, so the count is 0 until a list is assigned. It is read on every count and
     * bind, so a new list shows once RecyclerView asks again.
     */
    @JvmField
    var videos: List<VideoItem2> = ArrayList()

    override fun getItemCount(): Int = videos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder =
        SearchResultViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.video_view_page_video_layout, parent, false))

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val video = videos[position]
        // The ?. skips the hide when the layout has no dateLayout view.
        holder.itemView.findViewById<View>(R.id.dateLayout)?.visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.videoNameTextView).text = video.name
        // For example, 61000 ms is shown as "01:01".
        holder.itemView.findViewById<TextView>(R.id.videoDuration).text = VideoAdapterViewHolder.formatDuration(video.duration)
        holder.itemView.findViewById<TextView>(R.id.videoFolderPathTextView).text =
            video.folderName ?: context.getString(R.string.internal_storage)
        // A null path becomes an empty string instead of skipping the load. video_loader shows
        // until the image arrives.
        Glide.with(holder.itemView).load(Uri.fromFile(File(video.path ?: ""))).placeholder(R.drawable.video_loader)
            .centerCrop().into(holder.itemView.findViewById<ImageView>(R.id.imageViewVideo))
        holder.itemView.setOnClickListener(PopupItemClickListener(holder, this, holder.itemView, 2))
    }
}

/**
 * A search result row. The player gets the results under the folder id of a passed list.
 */
class SearchResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val noFolderId = "-11"
}
