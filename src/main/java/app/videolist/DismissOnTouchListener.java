/*
 * Closes a popup and its overlay on the first touch. On ACTION_DOWN the listener dismisses
 * popupWindow, removes overlayView from the touched view's root ViewGroup, and then forwards a
 * click to the touched view. Every branch of the mode switch runs these same steps and returns
 * true, so each touch event is consumed whatever its action. Mode only changes which holder
 * constant is read into a local, and that local feeds nothing else.
 */
package app.videolist;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

public final class DismissOnTouchListener implements View.OnTouchListener {
    /**
     * Checked non-null at the start of every onTouch call, so a null popup throws
     * NullPointerException before any step runs, even for non-DOWN events.
     */
    public final PopupWindow popupWindow;
    public final View overlayView;
    // selects which owner created this listener
    public final int mode;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // All five branches do the same work, so changing the behaviour for one mode means editing
        // that case alone.
        switch (mode) {
            case 0:
                ViewGroup viewGroup;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                Intrinsics.checkNotNullParameter(overlayView, "$overlayView");
                // Only ACTION_DOWN triggers the dismissal. MOVE, UP and the other actions fall
                // through to return true, so the view's own onTouchEvent never sees them and gives
                // no normal click from the UP event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                    // getRootView can be a plain View when the hierarchy has no ViewGroup at the
                    // top. The instanceof test turns that case into null, so the removal is
                    // skipped rather than throwing ClassCastException.
                    View rootView = view.getRootView();
                    View view2 = rootView;
                    if ((rootView instanceof ViewGroup) == false) {
                        view2 = null;
                    }
                    viewGroup = (ViewGroup) view2;
                    if (viewGroup != null) {
                        viewGroup.removeView(overlayView);
                    }
                    // performClick runs after the popup and overlay are gone, so the view's click
                    // listener and accessibility click event still fire although the touch itself
                    // was consumed.
                    view.performClick();
                }
                // Returning true claims the whole gesture for this listener, including the events
                // that follow the DOWN.
                return true;
            case 1:
                ViewGroup viewGroup2;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                Intrinsics.checkNotNullParameter(overlayView, "$overlayView");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                    View rootView2 = view.getRootView();
                    View view3 = rootView2;
                    if ((rootView2 instanceof ViewGroup) == false) {
                        view3 = null;
                    }
                    viewGroup2 = (ViewGroup) view3;
                    if (viewGroup2 != null) {
                        viewGroup2.removeView(overlayView);
                    }
                    view.performClick();
                }
                return true;
            case 2:
                ViewGroup viewGroup3;
                // Reads a VideoDetailViewHolder constant into a local that nothing uses; apart
                // from that, the branch matches case 0.
                int typeDetail = VideoDetailViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                Intrinsics.checkNotNullParameter(overlayView, "$overlayView");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                    View rootView3 = view.getRootView();
                    View view4 = rootView3;
                    if ((rootView3 instanceof ViewGroup) == false) {
                        view4 = null;
                    }
                    viewGroup3 = (ViewGroup) view4;
                    if (viewGroup3 != null) {
                        viewGroup3.removeView(overlayView);
                    }
                    view.performClick();
                }
                return true;
            case 3:
                ViewGroup viewGroup4;
                // Reads a VideoItemViewHolder constant into a local that nothing uses; apart from
                // that, the steps match case 0.
                int defaultMode = VideoItemViewHolder.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                Intrinsics.checkNotNullParameter(overlayView, "$overlayView");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                    View rootView4 = view.getRootView();
                    View view5 = rootView4;
                    if ((rootView4 instanceof ViewGroup) == false) {
                        view5 = null;
                    }
                    viewGroup4 = (ViewGroup) view5;
                    if (viewGroup4 != null) {
                        viewGroup4.removeView(overlayView);
                    }
                    view.performClick();
                }
                return true;
            default:
                ViewGroup viewGroup5;
                // Any mode other than 0 to 3 lands here; it reads a VideoAdapterViewHolder
                // constant, and apart from that the steps are the same.
                int defaultIndex = VideoAdapterViewHolder.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                Intrinsics.checkNotNullParameter(overlayView, "$overlayView");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                    View rootView5 = view.getRootView();
                    View view6 = rootView5;
                    if ((rootView5 instanceof ViewGroup) == false) {
                        view6 = null;
                    }
                    viewGroup5 = (ViewGroup) view6;
                    if (viewGroup5 != null) {
                        viewGroup5.removeView(overlayView);
                    }
                    view.performClick();
                }
                return true;
        }
    }

    /**
     * Stores the values without checks; the null checks run only when onTouch fires.
     */
    public DismissOnTouchListener(PopupWindow popupWindow, View overlayView, int mode) {
        this.mode = mode;
        this.popupWindow = popupWindow;
        this.overlayView = overlayView;
    }
}
