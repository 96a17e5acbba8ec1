/*
 * Shows an error dialog whenever the player reports a playback error. Each call inflates the error
 * layout into a new AlertDialog, makes the window background transparent, shows the dialog, and
 * then connects the layout's btnCreate view to an ActionClickListener that holds the dialog and
 * the activity.
 */
package app.core.callbacks;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import app.feedback.ActionClickListener;
import kotlin.jvm.internal.Intrinsics;
import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

public final class PlayerErrorListener implements Player.EventListener {
    public final VideosPlayerActivity activity;

    public PlayerErrorListener(VideosPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(ExoPlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        VideosPlayerActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "activity");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.play_video_error_dailog_layout, null);
        Intrinsics.checkNotNullExpressionValue(layout, "inflate(...)");

        TextView btnCreate = (TextView) layout.findViewById(R.id.btnCreate);

        builder.setView(layout);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        Window window = dialog.getWindow();
        if (window != null) {
            // A ColorDrawable with color 0 is fully transparent, so only the inflated layout's own
            // background is drawn, not the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.show();
        // The listener is attached after show() and is given the dialog so it can act on it. Every
        // error builds and shows its own separate dialog.
        btnCreate.setOnClickListener(new ActionClickListener(dialog, 9, activity));
    }
}
