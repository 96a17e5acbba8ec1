/*
 * Looks up the three views of one attached-media row once, so IssueMediaAdapter can reach the
 * thumbnail, close button and inline video on each bind without repeated lookups.
 */
package app.videolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import videoplayer.movies.videoeditor.hd.R;

public final class IssueMediaViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final ImageView closeButton;
    public final VideoView videoView;

    /**
     * Each cast assumes the layout uses these view types for the ids, and a mismatch throws
     * ClassCastException here.
     */
    public IssueMediaViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.issueImage);
        this.thumbnail = (ImageView)view;
        view = itemView.findViewById(R.id.btnCross);
        this.closeButton = (ImageView)view;
        view = itemView.findViewById(R.id.issueVideo);
        this.videoView = (VideoView)view;
    }
}
