/*
 * Holds the views of one picker row. They start null, and SelectableVideoAdapter reassigns each
 * one from itemView on every bind before using it.
 */
package app.videolist;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the playlist video picker (play_list_selection_layout); SelectableVideoAdapter fills its views on bind. */
public final class SelectableVideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView dateTextView;
    public TextView nameTextView;
    public TextView durationTextView;
    public TextView folderPathTextView;
    public TextView sizeTextView;
    public TextView resolutionTextView;
    public ImageView folderIcon;
    public CompoundButton radioButton;

    public SelectableVideoViewHolder(View view) {
        super(view);
    }
}
