/*
 * Binds the playlist video-selection screen. It covers the video list, a cancel button, four sort
 * controls and two alternative content layouts. inflate or bind builds it, and the constructor
 * resolves every field by id under a ConstraintLayout root.
 */
package videoplayer.movies.videoeditor.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import videoplayer.movies.videoeditor.hd.R;

/** View binding of R.layout.activity_play_list_video_selection, written by hand. */
public final class ActivityPlayListVideoSelectionBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recVideoList;
    public final TextView btnCancel;
    /**
     * The sort controls come in four parallel groups: time, name, size and length. Each group is a
     * LinearLayout button with an up ImageView, a down ImageView and a TextView, declared in that
     * same order.
     */
    public final LinearLayout btnTime;
    public final ImageView upperTime;
    public final ImageView downTime;
    public final TextView textTime;
    public final LinearLayout btnName;
    public final ImageView upperName;
    public final ImageView downName;
    public final TextView textName;
    public final LinearLayout btnSize;
    public final ImageView upperSize;
    public final ImageView downSize;
    public final TextView textSize;
    public final LinearLayout btnLength;
    public final ImageView upperLength;
    public final ImageView downLength;
    public final TextView textLength;
    /**
     * layoutVideoList and noVideoLayout are both always bound. This class sets no visibility and
     * does not choose between them.
     */
    public final ConstraintLayout layoutVideoList;
    public final ConstraintLayout noVideoLayout;

    /**
     * Twenty lookups run in declaration order, one per child field. The first id absent from the
     * layout throws, so the caller never receives a partly filled binding.
     */
    private ActivityPlayListVideoSelectionBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.recVideoList = (RecyclerView) find(rootView, R.id.recVideoList);
        this.btnCancel = (TextView) find(rootView, R.id.btnCancel);
        this.btnTime = (LinearLayout) find(rootView, R.id.btnTime);
        this.upperTime = (ImageView) find(rootView, R.id.upperTime);
        this.downTime = (ImageView) find(rootView, R.id.downTime);
        this.textTime = (TextView) find(rootView, R.id.textTime);
        this.btnName = (LinearLayout) find(rootView, R.id.btnName);
        this.upperName = (ImageView) find(rootView, R.id.upperName);
        this.downName = (ImageView) find(rootView, R.id.downName);
        this.textName = (TextView) find(rootView, R.id.textName);
        this.btnSize = (LinearLayout) find(rootView, R.id.btnSize);
        this.upperSize = (ImageView) find(rootView, R.id.upperSize);
        this.downSize = (ImageView) find(rootView, R.id.downSize);
        this.textSize = (TextView) find(rootView, R.id.textSize);
        this.btnLength = (LinearLayout) find(rootView, R.id.btnLength);
        this.upperLength = (ImageView) find(rootView, R.id.upperLength);
        this.downLength = (ImageView) find(rootView, R.id.downLength);
        this.textLength = (TextView) find(rootView, R.id.textLength);
        this.layoutVideoList = (ConstraintLayout) find(rootView, R.id.layoutVideoList);
        this.noVideoLayout = (ConstraintLayout) find(rootView, R.id.noVideoLayout);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPlayListVideoSelectionBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied until the view is
        // attached. The false argument is then irrelevant, because there is nothing to attach to.
        return bind(inflater.inflate(R.layout.activity_play_list_video_selection, null, false));
    }

    public static ActivityPlayListVideoSelectionBinding bind(View root) {
        // The cast throws ClassCastException if the root of the given view is not a
        // ConstraintLayout.
        return new ActivityPlayListVideoSelectionBinding((ConstraintLayout) root);
    }

    private static View find(View root, int id) {
        View view = root.findViewById(id);
        // A null means the layout has no view with this id. The exception names the id's resource
        // name.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
