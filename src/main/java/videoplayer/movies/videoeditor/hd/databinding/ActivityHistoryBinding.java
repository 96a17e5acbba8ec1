/*
 * Wraps the history layout's root with its RecyclerView, a TextView and the back ImageView. Calls
 * run inflate, then bind, then the private constructor, and the constructor resolves every child
 * once.
 */
package videoplayer.movies.videoeditor.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import videoplayer.movies.videoeditor.hd.R;

/** View binding of R.layout.activity_history, written by hand. */
public final class ActivityHistoryBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recVideos;
    public final TextView noItem;
    public final ImageView btnBack;

    private ActivityHistoryBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // Lookups run in field order. If several ids are absent, only the first one is reported.
        this.recVideos = (RecyclerView) find(rootView, R.id.recVideos);
        this.noItem = (TextView) find(rootView, R.id.noItem);
        this.btnBack = (ImageView) find(rootView, R.id.btnBack);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityHistoryBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_history, null, false));
    }

    public static ActivityHistoryBinding bind(View root) {
        // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
        // ClassCastException before any child is looked up.
        return new ActivityHistoryBinding((ConstraintLayout) root);
    }

    private static View find(View root, int id) {
        View view = root.findViewById(id);
        // A null result means neither root nor any descendant carries this id. The message gives
        // the full resource name, such as package:id/noItem.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
