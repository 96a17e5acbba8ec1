/*
 * Holds a list row whose LinearLayout, found by its ad container id, is where a banner ad gets
 * placed when the row is bound.
 */
package app.videolist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import videoplayer.movies.videoeditor.hd.R;

public final class BannerAdViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout adContainer;

    public BannerAdViewHolder(View view) {
        super(view);
        View containerView = view.findViewById(R.id.adContainerFolder);
        this.adContainer = (LinearLayout) containerView;
    }
}
