/*
 * Performs one deferred action on VideosPlayerActivity when run, with the action fixed by the id
 * given at construction. The actions are hiding the control bars, re-enabling the lock button,
 * resetting the seek counters, restarting the player, clearing the scroll lock, or hiding one of
 * the overlay layouts. It keeps no state of its own: every case reads or writes fields of the held
 * activity, and nullable views are skipped rather than failing.
 */
package app.core.callbacks;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

// Runnable for delayed actions in VideosPlayerActivity
public final class PlayerDelayedAction implements Runnable{
    public final int actionId;
    public final VideosPlayerActivity activity;

    public PlayerDelayedAction(VideosPlayerActivity videosplayeractivity, int actionId) {
        this.actionId = actionId;
        activity = videosplayeractivity;
    }

    @Override
    public final void run() {
        int actionId=this.actionId;
        VideosPlayerActivity activity=this.activity;
        // Ids 0, 1, 4 and 5 run the same hideControlBars call. Any id above 10 or below 0 falls to
        // the default branch, which hides layoutZoomThree.
        switch(actionId) {
            case 0:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                // checkNotNullParameter throws NullPointerException if the held activity is null,
                // before any action runs; every case repeats this check.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.hideControlBars();
                break;
            }
            case 1:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.hideControlBars();
                break;
            }
            case 2:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View lockButton = activity.lock;
                // The lock view is only re-enabled here, not made visible, and a null view makes
                // this case a no-op.
                if (lockButton != null) {
                    lockButton.setEnabled(true);
                }
                break;
            }
            case 3:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The counter is zeroed together with both labels, so the shown text matches the
                // stored value of 0. Either label may be null and is then skipped.
                activity.currentPosition = 0;
                TextView sizeLabel = activity.textViewForward;
                if (sizeLabel != null) {
                    sizeLabel.setText("0");
                }
                TextView extraLabelTwo = activity.textViewBackward;
                if (extraLabelTwo != null) {
                    extraLabelTwo.setText("0");
                }
                // The double-tap boxes of both orientations go with the count.
                for (View box : new View[] {activity.getBackwardProgressLayout(), activity.getForwardProgressLayout(), activity.getLandBackwardProgressLayout(), activity.getLandForwardProgressLayout()}) {
                    // A getter that returns null is skipped, so the remaining boxes are still
                    // hidden.
                    if (box != null) box.setVisibility(View.GONE);
                }
                break;
            }
            case 4:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.hideControlBars();
                break;
            }
            case 5:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.hideControlBars();
                break;
            }
            case 6:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SimpleExoPlayer exoplayer = activity.exoPlayer;
                // The player is paused, released and its field cleared before startPlayback, so
                // startPlayback runs with exoPlayer null. When no player exists at all, nothing is
                // restarted.
                if (exoplayer != null) {
                    exoplayer.setPlayWhenReady(false);
                    SimpleExoPlayer simpleExoPlayer = activity.exoPlayer;
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.release();
                    }
                    activity.exoPlayer = null;
                    activity.startPlayback();
                }
                break;
            }
            case 7:
            {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only the flag changes here; no view is touched.
                activity.isScrollLocked = false;
                break;
            }
            case 8:
            {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View layoutPip = activity.layoutPip;
                // Cases 8 to 10 and the default each hide a single overlay. The inner break and
                // the outer one end the switch alike, so a null view simply does nothing.
                if (layoutPip != null) {
                    layoutPip.setVisibility(View.GONE);
                    break;
                }
                break;
            }
            case 9:
            {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View layoutZoomOne = activity.layoutZoomOne;
                if (layoutZoomOne != null) {
                    layoutZoomOne.setVisibility(View.GONE);
                    break;
                }
                break;
            }
            case 10:
            {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View layoutZoomTwo = activity.layoutZoomTwo;
                if (layoutZoomTwo != null) {
                    layoutZoomTwo.setVisibility(View.GONE);
                    break;
                }
                break;
            }
            default:
            {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View layoutZoomThree = activity.layoutZoomThree;
                if (layoutZoomThree != null) {
                    layoutZoomThree.setVisibility(View.GONE);
                    break;
                }
                break;
            }
        }
    }
}
