/*
 * Opens the more-options menu for a video row. Both mode branches pass the video, the clicked view
 * and the holder's current adapter position to VideoItemViewHolder.showMoreOptions.
 */
package app.videolist;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;

public final class VideoRowClickListener implements View.OnClickListener {
    public final VideoItemViewHolder owner;
    public final VideoItem2 video;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(video, "$video");
                // Throws NullPointerException if the click reaches this listener without a view.
                Intrinsics.checkNotNull(view);
                // The position is read at click time, so it reflects moves made since binding; it
                // can be RecyclerView.NO_POSITION (-1) while adapter updates are pending.
                owner.showMoreOptions(video, view, owner.getAdapterPosition());
                break;
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(video, "$video");
                Intrinsics.checkNotNull(view);
                owner.showMoreOptions(video, view, owner.getAdapterPosition());
                break;
        }
    }

    public VideoRowClickListener(VideoItemViewHolder owner, VideoItem2 video, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.video = video;
    }
}
