/*
 * Binds the settings fragment's views: the history section, with its container and list fields,
 * and four option rows. bind resolves all of them under a ConstraintLayout root. The caller
 * inflates fragment_setting itself.
 */
package videoplayer.movies.videoeditor.hd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import videoplayer.movies.videoeditor.hd.R;

/** View binding of R.layout.fragment_setting, written by hand. */
public final class FragmentSettingBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout historyLayout;
    public final RecyclerView historyRecycler;
    public final RecyclerView historyRecyclerView;
    public final ConstraintLayout layoutHistory;
    public final ConstraintLayout languageChange;
    public final ConstraintLayout rateUs;
    public final ConstraintLayout feedBack;
    public final ConstraintLayout privacyPolicy;

    /**
     * Eight lookups run in field order, and the first missing id aborts construction with an
     * exception.
     */
    private FragmentSettingBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.historyLayout = (LinearLayout) find(rootView, R.id.historyLayout);
        this.historyRecycler = (RecyclerView) find(rootView, R.id.historyRecycler);
        this.historyRecyclerView = (RecyclerView) find(rootView, R.id.historyRecycler);
        this.layoutHistory = (ConstraintLayout) find(rootView, R.id.layoutHistory);
        this.languageChange = (ConstraintLayout) find(rootView, R.id.languageChange);
        this.rateUs = (ConstraintLayout) find(rootView, R.id.rateUs);
        this.feedBack = (ConstraintLayout) find(rootView, R.id.feedBack);
        this.privacyPolicy = (ConstraintLayout) find(rootView, R.id.privacyPolicy);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only bind is offered. The given view must be the root of fragment_setting, or the cast or a
     * lookup fails.
     */
    public static FragmentSettingBinding bind(View root) {
        return new FragmentSettingBinding((ConstraintLayout) root);
    }

    private static View find(View root, int id) {
        // findViewById searches root and all its descendants, so a null here means the id is
        // nowhere in this layout.
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
