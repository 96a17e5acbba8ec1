/*
 * Looks up a folder row's three views once and attaches the row's click listener when the holder
 * is created.
 */
package app.videolist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feedback.ActionClickListener
import videoplayer.movies.videoeditor.hd.R

/**
 * A folder of the Folders tab; a tap opens it.
 */
class FolderViewHolder(adapter: FolderAdapter, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * These properties are non-null, so construction throws NullPointerException if the layout
     * lacks any of the three ids.
     */
    val folderNameView: TextView = view.findViewById(R.id.folderName)
    val videoCountView: TextView = view.findViewById(R.id.videoCount)
    val folderIconView: ImageView = view.findViewById(R.id.folderIcon)

    init {
        view.setOnClickListener(ActionClickListener(this, 2, adapter))
    }
}
