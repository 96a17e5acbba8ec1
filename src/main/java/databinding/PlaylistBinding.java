/*
 * Binds the playlist screen's views by finding each one under the root. A missing id fails at once
 * in the constructor rather than later as a null view. inflate builds the layout with no parent,
 * and bind wraps a root that already exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import videoplayer.movies.videoeditor.hd.R;

/** View binding of R.layout.activity_selected_play_list, written by hand. */
public final class PlaylistBinding {
    public final ConstraintLayout rootView;
    public final TextView playListName;
    public final ImageView btnBack;
    public final ImageView btnMoreOption;
    public final ImageView btnSortList;
    public final RecyclerView recSelected;
    public final ConstraintLayout noVideoLayout;

    private PlaylistBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.playListName = (TextView) find(rootView, R.id.playListName);
        this.btnBack = (ImageView) find(rootView, R.id.btnBack);
        this.btnMoreOption = (ImageView) find(rootView, R.id.btnMoreOption);
        this.btnSortList = (ImageView) find(rootView, R.id.btnSortList);
        this.recSelected = (RecyclerView) find(rootView, R.id.recSelected);
        this.noVideoLayout = (ConstraintLayout) find(rootView, R.id.noVideoLayout);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PlaylistBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout attributes have no container to apply to. The
        // caller attaches the returned root itself.
        return bind(inflater.inflate(R.layout.activity_selected_play_list, null, false));
    }

    public static PlaylistBinding bind(View root) {
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        return new PlaylistBinding((ConstraintLayout) root);
    }

    private static View find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form for the
            // message.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
