/*
 * Groups the onboarding screen's views into final public fields, including a nested
 * NativeContentBinding. Unlike the other bindings, it has no inflate, bind or lookup of its own.
 * Whoever builds it must find every view itself and pass them in constructor order.
 */
package videoplayer.movies.videoeditor.hd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;

/** View binding of R.layout.activity_on_boarding, written by hand. */
public final class ActivityOnBoardingBinding {
    public final ConstraintLayout root;
    public final TextView btnCta1;
    public final TextView btnNext;
    public final Guideline guideLine2;
    public final ImageView ivAppIcon1;
    public final ImageView ivAppIcon11;
    public final NativeContentBinding nativeContent;
    public final ConstraintLayout nativeFrameAd;
    public final ShimmerFrameLayout shimmer;
    /**
     * tvBody1 and tvHeadline1 are ImageViews, as are ivAppIcon1 and ivAppIcon11.
     */
    public final ImageView tvBody1;
    public final ImageView tvHeadline1;
    public final View view1;
    public final View view2;
    public final View view3;
    public final ViewPager viewPager;

    /**
     * Several parameters share a type: four ImageViews, three Views, two TextViews and two
     * ConstraintLayouts. Because of this, the compiler cannot catch arguments passed in the wrong
     * order. No argument is checked, so a null is stored as given and fails only when that field
     * is used.
     */
    public ActivityOnBoardingBinding(ConstraintLayout root, TextView btnCta1, TextView btnNext, Guideline guideLine2, ImageView ivAppIcon1,
                                     ImageView ivAppIcon11, NativeContentBinding nativeContent, ConstraintLayout nativeFrameAd, ShimmerFrameLayout shimmer,
                                     ImageView tvBody1, ImageView tvHeadline1, View view1, View view2, View view3, ViewPager viewPager) {
        this.root = root;
        this.btnCta1 = btnCta1;
        this.btnNext = btnNext;
        this.guideLine2 = guideLine2;
        this.ivAppIcon1 = ivAppIcon1;
        this.ivAppIcon11 = ivAppIcon11;
        this.nativeContent = nativeContent;
        this.nativeFrameAd = nativeFrameAd;
        this.shimmer = shimmer;
        this.tvBody1 = tvBody1;
        this.tvHeadline1 = tvHeadline1;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.viewPager = viewPager;
    }
}
