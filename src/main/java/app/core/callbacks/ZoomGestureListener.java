/*
 * Turns pinch gestures into a zoom of the activity's zoomLayout. Each scale step multiplies
 * zoomScale by the detector's factor, clamps it, and applies it to both axes. It also shows the
 * percentage while hiding the volume and brightness indicators. When the pinch ends, the zoom
 * controls are hidden and a delayed action is posted.
 */
package app.core.callbacks;

import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

/**
 * Pinch zoom for the video view. zoomScale holds the zoom factor.
 */
public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public static final int INITIAL_VALUE = 0;
    public final VideosPlayerActivity activity;

    public ZoomGestureListener(VideosPlayerActivity videosPlayerActivity) {
        this.activity = videosPlayerActivity;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        VideosPlayerActivity videosPlayerActivity = this.activity;
        // isScrollLocked is set true at each step; nothing in this listener clears it.
        videosPlayerActivity.isScrollLocked = true;
        float f = videosPlayerActivity.zoomScale;
        // The factor is relative to the previous event, so multiplying accumulates the pinch: 1.0
        // followed by factors 1.2 and 1.1 gives 1.32.
        videosPlayerActivity.zoomScale = scaleGestureDetector.getScaleFactor() * f;
        // Keep the zoom between 50% and 600%
        float f2 = videosPlayerActivity.zoomScale;
        if (f2 > 6.0f) {
            f2 = 6.0f;
        }
        // The negated test also catches NaN, which fails every comparison, and turns it into 0.5.
        // As an upper-bound example, 5.0 times 1.5 is 7.5, which is clamped to 6.0 and shown as
        // 600%.
        if (!(0.5f < f2)) {
            f2 = 0.5f;
        }
        videosPlayerActivity.zoomScale = f2;
        View view = videosPlayerActivity.zoomLayout;
        if (view != null) {
            view.setScaleX(f2);
        }
        View view2 = videosPlayerActivity.zoomLayout;
        if (view2 != null) {
            view2.setScaleY(videosPlayerActivity.zoomScale);
        }
        // The cast truncates, so a scale of 1.256 shows as 125%.
        int percent = (int) (videosPlayerActivity.zoomScale * 100);
        TextView textView = videosPlayerActivity.zoomPercentLabel;
        if (textView != null) {
            textView.setText(" " + percent + "%");
        }
        View view3 = videosPlayerActivity.zoomControlsLayout;
        if (view3 != null) {
            view3.setVisibility(0);
        }
        View view4 = videosPlayerActivity.volProgressContainer;
        if (view4 != null) {
            view4.setVisibility(8);
        }
        View view5 = videosPlayerActivity.brtProgressContainer;
        if (view5 != null) {
            view5.setVisibility(8);
        }
        View view6 = videosPlayerActivity.volTextContainer;
        if (view6 != null) {
            view6.setVisibility(8);
        }
        View view7 = videosPlayerActivity.brtTextContainer;
        if (view7 != null) {
            view7.setVisibility(8);
        }
        // Returning true tells the detector the event was handled, so the next factor is measured
        // from this span.
        return true;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        VideosPlayerActivity videosPlayerActivity = this.activity;
        // new Handler() binds to the looper of the thread delivering the gesture;
        // PlayerDelayedAction kind 7 runs 1.5 s later, while the zoom controls are hidden at once.
        new Handler().postDelayed(new PlayerDelayedAction(videosPlayerActivity, 7), 1500L);
        View view = videosPlayerActivity.zoomControlsLayout;
        if (view != null) {
            view.setVisibility(8);
        }
        super.onScaleEnd(scaleGestureDetector);
    }
}
