/*
 * Handles taps on the clip-point control of the video player activity, with kind choosing the
 * action. Kind 0 undoes a clip selection and puts the activity's clip fields, markers and label
 * back to their unset state. Any other kind records the end point from the player's current
 * position, locks the time bar, and rewires the label so that its next tap runs kind 0. When a
 * valid range exists, the player is rebuilt and plays from the start point, with a delayed action
 * posted for the clip length. An inverted range is reset as in kind 0 and a toast is shown.
 */
package app.core.callbacks;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

public final class ClipPointClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 resets the selection, and every other value sets the end
     * point and may start clip playback.
     */
    public final int kind;
    /**
     * Activity whose clip fields, views and player both branches read and write directly; the
     * listener keeps no state of its own.
     */
    public final VideosPlayerActivity activity;

    public ClipPointClickListener(VideosPlayerActivity videosPlayerActivity, int i) {
        this.kind = i;
        this.activity = videosPlayerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        VideosPlayerActivity videosPlayerActivity = this.activity;
        switch (i) {
            case 0:
                // Clears the selected start and end points
                int i2 = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                // Kotlin-generated null check on the captured activity; it fails fast if the
                // listener was built with null.
                Intrinsics.checkNotNullParameter(videosPlayerActivity, "this$0");
                // timerOverlayFlag true with timerStartedFlag false marks that no clip is running;
                // the end-point branch sets timerStartedFlag back to true.
                videosPlayerActivity.timerOverlayFlag = true;
                videosPlayerActivity.timerStartedFlag = false;
                View view2 = videosPlayerActivity.layoutTimerOverlay;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                ImageView imageView = videosPlayerActivity.clipStartMarker;
                if (imageView != null) {
                    imageView.setVisibility(8);
                }
                ImageView imageView2 = videosPlayerActivity.clipEndMarker;
                if (imageView2 != null) {
                    imageView2.setVisibility(8);
                }
                // Zero serves as the unset value, because the end-point branch only plays a clip
                // when both bounds are above zero.
                videosPlayerActivity.clipStartMs = 0L;
                videosPlayerActivity.clipEndMs = 0L;
                ImageView imageView3 = videosPlayerActivity.timerIcon;
                if (imageView3 != null) {
                    imageView3.setVisibility(0);
                }
                View view3 = videosPlayerActivity.startPointLabel;
                if (view3 != null) {
                    view3.setVisibility(8);
                }
                TextView textView = videosPlayerActivity.clipPointLabel;
                if (textView != null) {
                    textView.setText(R.string.set_start_point);
                }
                // The end-point branch blocks time-bar touches with a TimeBarTouchBlocker, and
                // this reset path ends by calling removeTimeBarTouchListener on the activity.
                videosPlayerActivity.removeTimeBarTouchListener();
                return;
            default:
                // Marks the end point at the current position and plays from the start point
                int i3 = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(videosPlayerActivity, "this$0");
                TextView textView2 = videosPlayerActivity.clipPointLabel;
                if (textView2 != null) {
                    textView2.setText(R.string.reset);
                }
                ImageView imageView4 = videosPlayerActivity.timerIcon;
                if (imageView4 != null) {
                    imageView4.setVisibility(8);
                }
                View view4 = videosPlayerActivity.startPointLabel;
                if (view4 != null) {
                    view4.setVisibility(0);
                }
                SimpleExoPlayer simpleExoPlayer = videosPlayerActivity.exoPlayer;
                // exoPlayer must be set before the end point is taken; checkNotNull throws if it
                // is null.
                Intrinsics.checkNotNull(simpleExoPlayer);
                // clipEndMs takes the current position as the later bound. clipStartMs must
                // already hold the earlier one.
                videosPlayerActivity.clipEndMs = simpleExoPlayer.getCurrentPosition();
                ImageView imageView5 = videosPlayerActivity.clipEndMarker;
                if (imageView5 != null) {
                    imageView5.setVisibility(0);
                }
                SimpleExoPlayer simpleExoPlayer2 = videosPlayerActivity.exoPlayer;
                Intrinsics.checkNotNull(simpleExoPlayer2);
                // The marker position is the played fraction of the media: at 30000 ms of a 120000
                // ms video it is 0.25, which is passed with the time bar's pixel width to
                // updateSpeedIndicatorMargin.
                float currentPosition = (float) simpleExoPlayer2.getCurrentPosition();
                SimpleExoPlayer simpleExoPlayer3 = videosPlayerActivity.exoPlayer;
                Intrinsics.checkNotNull(simpleExoPlayer3);
                float duration = currentPosition / ((float) simpleExoPlayer3.getDuration());
                View view5 = videosPlayerActivity.timeBar;
                if (view5 != null) {
                    videosPlayerActivity.updateSpeedIndicatorMargin(duration, view5.getWidth());
                    View view6 = videosPlayerActivity.timeBar;
                    if (view6 != null) {
                        // While the clip is set, the time bar swallows every touch, so the user
                        // cannot seek away from the selected range.
                        view6.setOnTouchListener(new TimeBarTouchBlocker());
                        videosPlayerActivity.timerStartedFlag = true;
                        View view7 = videosPlayerActivity.clipPointLabel;
                        if (view7 != null) {
                            // The label's next tap goes to a kind 0 listener, which resets the
                            // selection.
                            view7.setOnClickListener(new ClipPointClickListener(videosPlayerActivity, 0));
                        }
                        long j = videosPlayerActivity.clipStartMs;
                        long j2 = videosPlayerActivity.clipEndMs;
                        // Start must be strictly before end; equal or inverted bounds fall to the
                        // reset path below. A start of 0 counts as unset, so with start 0 nothing
                        // plays and the method returns with the time bar still blocked and
                        // timerStartedFlag true.
                        if (j < j2) {
                            if (j > 0 && j2 > 0) {
                                // The old player is stopped and released before a new one is built
                                // from the activity and attached to the player view; prepare then
                                // needs concatenatingMediaSource to be non-null.
                                BasePlayer basePlayer = videosPlayerActivity.exoPlayer;
                                if (basePlayer != null) {
                                    basePlayer.stop();
                                    SimpleExoPlayer simpleExoPlayer7 = videosPlayerActivity.exoPlayer;
                                    if (simpleExoPlayer7 != null) {
                                        simpleExoPlayer7.release();
                                    }
                                    videosPlayerActivity.exoPlayer = null;
                                }
                                videosPlayerActivity.exoPlayer = new SimpleExoPlayer.Builder(videosPlayerActivity).build();
                                PlayerView playerView = videosPlayerActivity.playerView;
                                if (playerView != null) {
                                    playerView.setPlayer(videosPlayerActivity.exoPlayer);
                                }
                                SimpleExoPlayer simpleExoPlayer4 = videosPlayerActivity.exoPlayer;
                                if (simpleExoPlayer4 != null) {
                                    ConcatenatingMediaSource concatenatingMediaSource2 = videosPlayerActivity.concatenatingMediaSource;
                                    Intrinsics.checkNotNull(concatenatingMediaSource2);
                                    simpleExoPlayer4.prepare(concatenatingMediaSource2);
                                }
                                SimpleExoPlayer simpleExoPlayer5 = videosPlayerActivity.exoPlayer;
                                if (simpleExoPlayer5 != null) {
                                    // Playback starts at clipStartMs, the earlier point, in the
                                    // current window of the concatenated source.
                                    simpleExoPlayer5.seekTo(videosPlayerActivity.currentVideoIndex, videosPlayerActivity.clipStartMs);
                                }
                                SimpleExoPlayer simpleExoPlayer6 = videosPlayerActivity.exoPlayer;
                                if (simpleExoPlayer6 != null) {
                                    simpleExoPlayer6.setPlayWhenReady(true);
                                }
                                // The delay is the clip length in ms: start 10000 and end 25000
                                // give 15000 ms, after which PlayerDelayedAction kind 6 runs on
                                // the activity's handler.
                                videosPlayerActivity.handler.postDelayed(new PlayerDelayedAction(videosPlayerActivity, 6), videosPlayerActivity.clipEndMs - videosPlayerActivity.clipStartMs);
                            }
                            return;
                        }
                        // For inverted or equal bounds, the same steps as kind 0 reset the
                        // selection, and then a short toast tells the user the start must come
                        // before the end.
                        videosPlayerActivity.timerOverlayFlag = true;
                        videosPlayerActivity.timerStartedFlag = false;
                        View view8 = videosPlayerActivity.layoutTimerOverlay;
                        if (view8 != null) {
                            view8.setVisibility(8);
                        }
                        ImageView imageView6 = videosPlayerActivity.clipStartMarker;
                        if (imageView6 != null) {
                            imageView6.setVisibility(8);
                        }
                        ImageView imageView7 = videosPlayerActivity.clipEndMarker;
                        if (imageView7 != null) {
                            imageView7.setVisibility(8);
                        }
                        videosPlayerActivity.clipStartMs = 0L;
                        videosPlayerActivity.clipEndMs = 0L;
                        ImageView imageView8 = videosPlayerActivity.timerIcon;
                        if (imageView8 != null) {
                            imageView8.setVisibility(0);
                        }
                        View view9 = videosPlayerActivity.startPointLabel;
                        if (view9 != null) {
                            view9.setVisibility(8);
                        }
                        TextView textView3 = videosPlayerActivity.clipPointLabel;
                        if (textView3 != null) {
                            textView3.setText(R.string.set_start_point);
                        }
                        videosPlayerActivity.removeTimeBarTouchListener();
                        Toast.makeText(videosPlayerActivity, R.string.start_point_should_less_then_end_point, 0).show();
                        return;
                    }
                }
                // Reached only when timeBar is null; the Kotlin helper throws, naming
                // defaultTimeBar in its message.
                Intrinsics.throwUninitializedPropertyAccessException("defaultTimeBar");
                throw null;
        }
    }
}
