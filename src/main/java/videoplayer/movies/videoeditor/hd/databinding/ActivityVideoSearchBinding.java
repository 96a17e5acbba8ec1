/*
 * Binds the search screen: the result list, the query field, and the back and clear buttons. There
 * is no inflate, so bind expects a root already inflated from activity_video_search, and it
 * resolves all four children at once.
 */
package videoplayer.movies.videoeditor.hd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import videoplayer.movies.videoeditor.hd.R;

/** View binding of R.layout.activity_video_search, written by hand. */
public final class ActivityVideoSearchBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recViewSearch;
    public final EditText editTextSearch;
    public final ImageView btnBack;
    public final ImageView btnSearchCancel;

    private ActivityVideoSearchBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // Lookups run in field order, and the first missing id throws before the later fields are
        // set.
        this.recViewSearch = (RecyclerView) find(rootView, R.id.recViewSearch);
        this.editTextSearch = (EditText) find(rootView, R.id.editTextSearch);
        this.btnBack = (ImageView) find(rootView, R.id.btnBack);
        this.btnSearchCancel = (ImageView) find(rootView, R.id.btnSearchCancel);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoSearchBinding bind(View root) {
        // A root that is not a ConstraintLayout fails here with ClassCastException.
        return new ActivityVideoSearchBinding((ConstraintLayout) root);
    }

    private static View find(View root, int id) {
        View view = root.findViewById(id);
        // The error names the missing resource, for example package:id/btnSearchCancel.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
