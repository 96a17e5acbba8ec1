/*
 * Finds the Videos screen's views once, when bind gets an inflated root, and keeps them in final
 * fields for the fragment. bind only casts the root. The private constructor then looks up every
 * other view by id through find, which throws as soon as one id is absent. As a result, a built
 * binding never holds a null view, and a layout missing any listed id fails at bind time rather
 * than later.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import videoplayer.movies.videoeditor.hd.R;

/** View binding of R.layout.fragment_videos, written by hand. */
public final class FragmentMediaBinding {
    public final ConstraintLayout rootView;
    public final ImageView settingLaunch;
    public final ImageView btnSearch;
    public final ImageView btnAddPlayList;
    public final LinearLayout sortingGridLayout;
    public final ImageView btnSortList;
    public final FrameLayout btnSimpleLayout;
    public final ImageView layoutIcon;
    public final LinearLayout layoutForPermission;
    public final LinearLayout videoFragmentContent;
    public final TabLayout tabLayout;
    public final View viewPagerLayout;
    public final View folderLayout;
    public final ViewPager viewPager;
    public final ConstraintLayout nativeFrameAd;
    public final ShimmerFrameLayout onBoardingShimmerFrameLayout;
    public final LinearLayout videoFragmentPermission;
    public final TextView btnAllowVideoPermission;
    public final LinearLayout videoFragmentPermissionSetting;
    public final TextView btnGoToSetting;

    /**
     * Each lookup starts from the root, and findViewById searches the whole subtree, so nested
     * views are found wherever they sit. The field order here has no effect.
     */
    private FragmentMediaBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.settingLaunch = (ImageView) find(rootView, R.id.settingLaunch);
        this.btnSearch = (ImageView) find(rootView, R.id.btnSearch);
        this.btnAddPlayList = (ImageView) find(rootView, R.id.btnAddPlayList);
        this.sortingGridLayout = (LinearLayout) find(rootView, R.id.sortingGridLayout);
        this.btnSortList = (ImageView) find(rootView, R.id.btnSortList);
        this.btnSimpleLayout = (FrameLayout) find(rootView, R.id.btnSimpleLayout);
        this.layoutIcon = (ImageView) find(rootView, R.id.layoutIcon);
        this.layoutForPermission = (LinearLayout) find(rootView, R.id.layoutForPermission);
        this.videoFragmentContent = (LinearLayout) find(rootView, R.id.videoFragmentContent);
        this.tabLayout = (TabLayout) find(rootView, R.id.tabLayout);
        // These two are kept as plain View, so any view class with these ids is accepted. The
        // typed fields instead throw ClassCastException if the layout uses a different class.
        this.viewPagerLayout = find(rootView, R.id.viewPagerLayout);
        this.folderLayout = find(rootView, R.id.folderLayout);
        this.viewPager = (ViewPager) find(rootView, R.id.viewPager);
        this.nativeFrameAd = (ConstraintLayout) find(rootView, R.id.nativeFrameAd);
        this.onBoardingShimmerFrameLayout = (ShimmerFrameLayout) find(rootView, R.id.onBoardingShimmerFrameLayout);
        this.videoFragmentPermission = (LinearLayout) find(rootView, R.id.videoFragmentPermission);
        this.btnAllowVideoPermission = (TextView) find(rootView, R.id.btnAllowVideoPermission);
        this.videoFragmentPermissionSetting = (LinearLayout) find(rootView, R.id.videoFragmentPermissionSetting);
        this.btnGoToSetting = (TextView) find(rootView, R.id.btnGoToSetting);
    }

    /**
     * Returns the same view that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * bind does not inflate anything: the caller inflates first and passes the root. That root
     * must be a ConstraintLayout, or the cast throws ClassCastException.
     */
    public static FragmentMediaBinding bind(View root) {
        return new FragmentMediaBinding((ConstraintLayout) root);
    }

    /**
     * Names the missing id by its resource name rather than its number, so a layout and binding
     * mismatch can be traced from the exception message.
     */
    private static View find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
