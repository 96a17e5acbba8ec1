/*
 * Removes an overlay view from the window's root when a PopupWindow is dismissed. The listener
 * holds the overlay, a reference view used to reach the root, and an int selector. Every branch of
 * onDismiss runs the same steps: it null-checks both views, takes the reference view's root, and
 * removes the overlay only when that root is a ViewGroup. OverlayTouchListener in the same package
 * performs the same removal after a touch.
 */
package app.playlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

import app.videolist.VideoDetailViewHolder;
import app.videolist.VideoItemViewHolder;
import app.videolist.VideoRowViewHolder;
import app.videolist.VideoAdapterViewHolder;

import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity;

public final class OverlayDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Chooses a branch in onDismiss. Cases 0 to 4 and the default all do the same removal, so any
     * int value works.
     */
    public final int type;
    /**
     * View removed from the root ViewGroup when the popup closes.
     */
    public final View overlayView;
    /**
     * Any view inside the target window. Only its getRootView result is used, to find the parent
     * that the overlay is removed from.
     */
    public final View view;

    public OverlayDismissListener(View overlayView, View view, int type) {
        this.type = type;
        this.overlayView = overlayView;
        this.view = view;
    }

    @Override
    public final void onDismiss() {
        // The static field reads below are otherwise unused.
        switch (this.type) {
            case 0: {
                int requestCode = SelectedPlayListActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this.overlayView, "$overlayView");
                Intrinsics.checkNotNullParameter(this.view, "$view");
                // getRootView walks up to the topmost ancestor. If the view has no parent, it
                // returns the view itself.
                View rootView = this.view.getRootView();
                // The root may be a plain View rather than a ViewGroup. In that case nothing is
                // removed and the method simply returns.
                ViewGroup viewGroup = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
                if (viewGroup != null) {
                    viewGroup.removeView(this.overlayView);
                    return;
                }
                return;
            }
            case 1: {
                int viewType = VideoDetailViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(this.overlayView, "$overlayView");
                Intrinsics.checkNotNullParameter(this.view, "$view");
                View rootView = this.view.getRootView();
                ViewGroup viewGroup = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
                if (viewGroup != null) {
                    viewGroup.removeView(this.overlayView);
                    return;
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.overlayView, "$overlayView");
                Intrinsics.checkNotNullParameter(this.view, "$view");
                View rootView = this.view.getRootView();
                ViewGroup viewGroup = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
                if (viewGroup != null) {
                    viewGroup.removeView(this.overlayView);
                    return;
                }
                return;
            }
            case 3: {
                int recentType = VideoItemViewHolder.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this.overlayView, "$overlayView");
                Intrinsics.checkNotNullParameter(this.view, "$view");
                View rootView = this.view.getRootView();
                ViewGroup viewGroup = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
                if (viewGroup != null) {
                    viewGroup.removeView(this.overlayView);
                    return;
                }
                return;
            }
            case 4: {
                int viewType = VideoRowViewHolder.LAYOUT_DEFAULT;
                Intrinsics.checkNotNullParameter(this.overlayView, "$overlayView");
                Intrinsics.checkNotNullParameter(this.view, "$view");
                View rootView = this.view.getRootView();
                ViewGroup viewGroup = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
                if (viewGroup != null) {
                    viewGroup.removeView(this.overlayView);
                    return;
                }
                return;
            }
            // Covers type 5 and above, as well as negative values.
            default: {
                int viewType = VideoAdapterViewHolder.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this.overlayView, "$overlayView");
                Intrinsics.checkNotNullParameter(this.view, "$view");
                View rootView = this.view.getRootView();
                ViewGroup viewGroup = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
                if (viewGroup != null) {
                    viewGroup.removeView(this.overlayView);
                    return;
                }
                return;
            }
        }
    }
}
