/*
 * Drops rapid repeat taps on a video row and forwards accepted taps to the owning VideoAdapter's
 * callback. The callback gets the row's path and duration, read from the adapter's list at the
 * stored position.
 */
package app.videolist;

import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;

import app.callbacks.VideoActionCallback;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;

public final class DebouncedClickListener implements View.OnClickListener {
    public final VideoAdapter owner;
    public final int position;
    public long lastClickTime;

    public DebouncedClickListener(VideoAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final void handleClick(View view) {
        long now = SystemClock.uptimeMillis();
        long timetoggle = now - this.lastClickTime;

        // The time is stored on every tap, ignored ones too. With taps 500 ms apart, every tap
        // after the first is dropped until a gap longer than 800 ms occurs.
        this.lastClickTime = now;
        // Ignore clicks that come within 800 ms of the previous one
        if (timetoggle <= 800L) {
            return;
        }
        VideoActionCallback callback = this.owner.listener;
        ArrayList videos = this.owner.videos;
        int position = this.position;
        String uri = ((VideoItem2)videos.get(position)).path;
        // A null path is sent to the callback as an empty string.
        if (uri == null) {
            uri = "";
        }
        callback.onVideoItemClick(uri, position, ((VideoItem2)this.owner.videos.get(this.position)).duration);
    }

    @Override
    public final void onClick(View v) {
        this.handleClick(v);
    }
}
