/*
 * Wraps only the root of the player layout, cast to RelativeLayout. No child is looked up, so
 * binding cannot fail on a missing id, only on a root of another type.
 */
package videoplayer.movies.videoeditor.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import videoplayer.movies.videoeditor.hd.R;

/** View binding of the player screen (layout activity_video_player); its caller reads no view. */
public final class ActivityVideosPlayerBinding {
    private final RelativeLayout rootView;

    private ActivityVideosPlayerBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityVideosPlayerBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout attributes apply only once it is
        // attached.
        return bind(inflater.inflate(R.layout.activity_video_player, null, false));
    }

    public static ActivityVideosPlayerBinding bind(View rootView) {
        return new ActivityVideosPlayerBinding((RelativeLayout) rootView);
    }
}
