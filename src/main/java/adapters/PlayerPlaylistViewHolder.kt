/*
 * Wraps one android.R.layout.simple_list_item_1 row: its text1 TextView, looked up once at
 * creation, plus the owning adapter.
 */
package adapters

import adapter.PlayerPlaylistAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Row of the player's playlist. */
class PlayerPlaylistViewHolder(view: View, val adapter: PlayerPlaylistAdapter) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(android.R.id.text1)
}
