/*
 * Looks up the views of one history row once, when the holder is created, and keeps them in final
 * fields: the thumbnail, folder icon, more button, duration, size, folder path, name, date text
 * and the date header layout.
 */
package app.videolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import videoplayer.movies.videoeditor.hd.R;

public final class VideoHistoryViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;

    public final ImageView folderIcon;

    public final ImageView moreButton;

    public final TextView durationText;

    public final TextView sizeText;

    public final TextView folderPathText;

    public final TextView nameText;

    public final TextView dateText;

    /**
     * This is the container of the date header, so callers can hide the whole header rather than
     * only its text.
     */
    public final ConstraintLayout dateLayout;

    /**
     * findViewById returns null for an id the layout lacks, so a field can be null; a view of
     * another type under an id throws ClassCastException here.
     */
    public VideoHistoryViewHolder(View view) {
        super(view);

        View thumbnailView = view.findViewById(R.id.imageViewVideo);
        this.thumbnail = (ImageView) thumbnailView;

        View folderIconView = view.findViewById(R.id.videoFolder);
        this.folderIcon = (ImageView) folderIconView;

        View moreButtonView = view.findViewById(R.id.btnMoreOption);
        this.moreButton = (ImageView) moreButtonView;

        View durationView = view.findViewById(R.id.videoDuration);
        this.durationText = (TextView) durationView;

        // The resolution view is looked up but not kept
        View resolutionView = view.findViewById(R.id.videoResolution);
        TextView textView = (TextView) resolutionView;

        View sizeView = view.findViewById(R.id.videoSizeTextView);
        this.sizeText = (TextView) sizeView;

        View folderPathView = view.findViewById(R.id.videoFolderPathTextView);
        this.folderPathText = (TextView) folderPathView;

        View nameView = view.findViewById(R.id.videoNameTextView);
        this.nameText = (TextView) nameView;

        View dateView = view.findViewById(R.id.dateTextView);
        this.dateText = (TextView) dateView;

        View dateLayoutView = view.findViewById(R.id.dateLayout);
        this.dateLayout = (ConstraintLayout) dateLayoutView;
    }
}
