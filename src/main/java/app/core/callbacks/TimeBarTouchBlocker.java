/*
 * Consumes every touch on the view it is attached to by returning true, so the time bar cannot be
 * dragged while a clip plays.
 */
package app.core.callbacks;

import android.view.MotionEvent;
import android.view.View;

import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

public final class TimeBarTouchBlocker implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
        return true;
    }
}
