/*
 * Looks up each row view once in the constructor and keeps it, along with the SelectedVideoAdapter
 * that built the holder. setFolderIcon picks the icon from the text a label already shows.
 */
package app.videolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import videoplayer.movies.videoeditor.hd.R;

/** A row of a playlist's videos (selected_video_layout) in SelectedVideoAdapter. */
public final class VideoDetailViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final SelectedVideoAdapter adapter;
    public final ImageView thumbnail;
    public final TextView name;
    public final TextView size;
    public final TextView duration;
    public final TextView folder;
    public final TextView resolution;
    public final ImageView folderIcon;
    public final View actionButton;

    /**
     * An id missing from the inflated layout leaves its field null. A view of another type throws
     * ClassCastException here.
     */
    public VideoDetailViewHolder(SelectedVideoAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        thumbnail = view.findViewById(R.id.imageViewVideo);
        name = view.findViewById(R.id.videoNameTextView);
        size = view.findViewById(R.id.videoSizeTextView);
        duration = view.findViewById(R.id.videoDuration);
        folder = view.findViewById(R.id.videoFolderPathTextView);
        resolution = view.findViewById(R.id.videoResolution);
        folderIcon = view.findViewById(R.id.videoFolder);
        actionButton = view.findViewById(R.id.btnMoreOption);
    }

    /** The folder icon follows the folder name shown, as in the playlist video picker. */
    public final void setFolderIcon(TextView folderText) {
        // contentEquals compares characters, so a styled label still matches. The match is exact
        // and case-sensitive: "Camera" gives the camera icon, while "camera" or "Movies" gives the
        // download icon.
        folderIcon.setImageResource("Camera".contentEquals(folderText.getText()) ? R.drawable.camera : R.drawable.download);
    }
}
