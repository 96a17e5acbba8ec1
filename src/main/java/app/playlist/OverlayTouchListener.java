/*
 * Closes a PopupWindow and removes its overlay from the window root when the overlay is touched.
 * On ACTION_DOWN it dismisses the popup, removes the overlay from the root ViewGroup found through
 * the anchor view, and then calls performClick on the overlay. Every event is reported as
 * consumed.
 */
package app.playlist;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity;

public final class OverlayTouchListener implements View.OnTouchListener {
    public final PopupWindow popupWindow;
    public final View view;
    public final View overlayView;

    public OverlayTouchListener(PopupWindow popupWindow, View overlayView, View view) {
        this.popupWindow = popupWindow;
        this.overlayView = overlayView;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        int requestCode = SelectedPlayListActivity.REQUEST_CODE;
        PopupWindow popupWindow = this.popupWindow;
        Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
        View overlayView = this.overlayView;
        Intrinsics.checkNotNullParameter(overlayView, "$overlayView");
        View anchor = this.view;
        Intrinsics.checkNotNullParameter(anchor, "$view");
        // A touch on the overlay closes the popup and removes the overlay.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Dismissing fires the popup's dismiss listener, if one is set, before the removal
            // below runs.
            popupWindow.dismiss();
            View rootView = anchor.getRootView();
            ViewGroup viewGroup = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
            if (viewGroup != null) {
                viewGroup.removeView(overlayView);
            }
            // performClick runs after the removal, so any click listener on the overlay sees it
            // already taken out of the root.
            overlayView.performClick();
        }
        // Returning true for every action consumes the whole gesture, so the move and up events
        // also stay with the overlay.
        return true;
    }
}
