/*
 * Holds the dashboard root and two child views. inflate or bind builds the object, and the
 * constructor then looks each child up once by id. If a child is missing, construction stops with
 * an exception and no binding is returned.
 */
package videoplayer.movies.videoeditor.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import videoplayer.movies.videoeditor.hd.R;

/** View binding of R.layout.activity_dash_board, written by hand. */
public final class ActivityDashBoardBinding {
    public final ConstraintLayout rootView;
    public final BottomNavigationView bottomNavigation;
    public final ShimmerFrameLayout shimmerBanner;

    private ActivityDashBoardBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.bottomNavigation = (BottomNavigationView) find(rootView, R.id.bottomNavigation);
        this.shimmerBanner = (ShimmerFrameLayout) find(rootView, R.id.shimmerBanner);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityDashBoardBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root's own layout_ attributes do not
        // become layout parameters until the view is attached, for example by setContentView.
        return bind(inflater.inflate(R.layout.activity_dash_board, null, false));
    }

    public static ActivityDashBoardBinding bind(View root) {
        return new ActivityDashBoardBinding((ConstraintLayout) root);
    }

    /**
     * Returns the view with this id anywhere under root. Otherwise it throws, naming the resource,
     * so a layout that lacks a view fails at bind time instead of at first use.
     */
    private static View find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
