/*
 * Holds the views of one FolderVideosAdapter row, looking each one up once in the constructor so
 * binding can use the fields directly. The constructor reads the owner's isGridMode to choose
 * between two sets of view ids. It then resolves the more-options button from the id that branch
 * picked.
 */
package app.videolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.VideoActionCallback;
import kotlin.jvm.internal.Intrinsics;
import videoplayer.movies.videoeditor.hd.R;

/**
 * Holder for a FolderVideosAdapter row. The ids looked up depend on owner.isListMode, which must match
 * the layout the adapter inflated for this row.
 */
public final class VideoRowViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_DEFAULT;

    public final ConstraintLayout dateLayout;

    public final TextView date;

    public final TextView duration;

    public final ImageView folderIcon;

    public final TextView resolution;

    public final TextView size;

    public final ImageView moreButton;

    public final ImageView thumbnail;

    public final TextView name;

    public final TextView path;

    /**
     * The owning adapter, kept so the holder can reach its state after construction.
     */
    public final FolderVideosAdapter adapter;

    static {
        LAYOUT_DEFAULT = 0;
    }

    public VideoRowViewHolder(FolderVideosAdapter owner, View itemView, VideoActionCallback listener) {
        super(itemView);
        // listener is only null-checked; it is not stored in a field.
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.adapter = owner;
        int moreButtonId;
        // When isGridMode is true, the ids named "grid" are used. Otherwise the plain ids are
        // used.
        if (owner.isGridMode) {
            // findViewById returns null for an id missing from the inflated layout. These fields
            // are cast without a check, so a mismatch shows up only when the field is used.
            this.name = (TextView) itemView.findViewById(R.id.gridVideoNameTextView);
            this.duration = (TextView) itemView.findViewById(R.id.gridVideoDuration);
            // Path, size, resolution, date and dateLayout use the same ids in both branches. Only
            // name, duration, thumbnail, folder icon and the more button differ.
            this.path = (TextView) itemView.findViewById(R.id.videoFolderPathTextView);
            this.size = (TextView) itemView.findViewById(R.id.videoSizeTextView);
            this.resolution = (TextView) itemView.findViewById(R.id.videoResolution);
            this.date = (TextView) itemView.findViewById(R.id.dateTextView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.imageGridViewVideo);
            this.folderIcon = (ImageView) itemView.findViewById(R.id.gridVideoFolder);
            this.dateLayout = (ConstraintLayout) itemView.findViewById(R.id.dateLayout);
            moreButtonId = R.id.btnGridMoreOption;
        } else {
            this.name = (TextView) itemView.findViewById(R.id.videoNameTextView);
            this.duration = (TextView) itemView.findViewById(R.id.videoDuration);
            this.path = (TextView) itemView.findViewById(R.id.videoFolderPathTextView);
            this.size = (TextView) itemView.findViewById(R.id.videoSizeTextView);
            this.resolution = (TextView) itemView.findViewById(R.id.videoResolution);
            this.date = (TextView) itemView.findViewById(R.id.dateTextView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.imageViewVideo);
            this.folderIcon = (ImageView) itemView.findViewById(R.id.videoFolder);
            this.dateLayout = (ConstraintLayout) itemView.findViewById(R.id.dateLayout);
            moreButtonId = R.id.btnMoreOption;
        }
        // Only the more button is checked non-null, so a layout without it fails here with
        // NullPointerException. A view of another type makes the ImageView cast throw
        // ClassCastException.
        View moreButtonView = itemView.findViewById(moreButtonId);
        Intrinsics.checkNotNullExpressionValue(moreButtonView, "findViewById(...)");
        this.moreButton = (ImageView) moreButtonView;
    }
}
