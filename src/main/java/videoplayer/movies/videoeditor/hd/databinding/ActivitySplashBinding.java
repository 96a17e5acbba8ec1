/*
 * Binds an already inflated splash layout. bind casts the root and resolves the ad container and
 * the shimmer banner. There is no inflate here, so the caller must inflate or set the layout
 * first.
 */
package videoplayer.movies.videoeditor.hd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import videoplayer.movies.videoeditor.hd.R;

/** View binding of R.layout.activity_splash, written by hand. */
public final class ActivitySplashBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout adContainer;
    public final ShimmerFrameLayout shimmerBanner;

    private ActivitySplashBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // adContainer is resolved before shimmerBanner. If both ids are missing, only adContainer
        // is reported.
        this.adContainer = (LinearLayout) find(rootView, R.id.adContainer);
        this.shimmerBanner = (ShimmerFrameLayout) find(rootView, R.id.shimmerBanner);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding bind(View root) {
        return new ActivitySplashBinding((ConstraintLayout) root);
    }

    private static View find(View root, int id) {
        View view = root.findViewById(id);
        // Throws NullPointerException with the resource name instead of returning null.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
