/*
 * Binds the language screen: the ad container, the language list and the done button. They are
 * found under a ConstraintLayout root when inflate or bind builds the object.
 */
package videoplayer.movies.videoeditor.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import videoplayer.movies.videoeditor.hd.R;

/** View binding of R.layout.activity_language, written by hand. */
public final class ActivityLanguageBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout adNative;
    public final RecyclerView recLanguage;
    public final TextView btnDone;

    private ActivityLanguageBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // The lookups run in field order. If several views are missing, only the first is
        // reported, here adNative.
        this.adNative = (ConstraintLayout) find(rootView, R.id.adNative);
        this.recLanguage = (RecyclerView) find(rootView, R.id.recLanguage);
        this.btnDone = (TextView) find(rootView, R.id.btnDone);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityLanguageBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes take effect only once the
        // view is attached.
        return bind(inflater.inflate(R.layout.activity_language, null, false));
    }

    public static ActivityLanguageBinding bind(View root) {
        return new ActivityLanguageBinding((ConstraintLayout) root);
    }

    /**
     * Shared lookup helper. It returns the child or throws NullPointerException naming the missing
     * resource.
     */
    private static View find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
