package app.core.callbacks;

import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.media.VideoEditViewModel;
import androidx.appcompat.app.AppCompatDialog;
import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

/**
 * Keeps currentVideoIndex and the title label in step with the player, and advances, wraps,
 * shuffles or finishes according to the isFirst/Second/Third/FourthSpeed flags.
 */
public final class PlaybackStateListener implements Player.Listener {
    public final VideosPlayerActivity activity;
    public final String videoKey;
    public final long savedPosition;

    public PlaybackStateListener(VideosPlayerActivity activity, String videoKey, long savedPosition) {
        this.activity = activity;
        this.videoKey = videoKey;
        this.savedPosition = savedPosition;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {

        VideosPlayerActivity activity = this.activity;
        // On READY the title shows the current item, except when isPlayOne is set.
        if (playbackState == Player.STATE_READY) {
            if (activity.isPlayOne == false) {
                // Player has transitioned to the READY state
                TextView videoTitleLabel = activity.videoTitleLabel;
                if (videoTitleLabel != null) {
                    videoTitleLabel.setText(activity.videoItems.get(activity.currentVideoIndex).name);
                }
            }
        } else if (playbackState == Player.STATE_ENDED) {
            activity.clipStartMs = 0L;
            activity.clipEndMs = 0L;
            // Handle video playback completion here
            if (activity.isLoopOne == false) {
                int i = activity.currentVideoIndex + 1;
                activity.currentVideoIndex = i;
                // Past the last item, for example index 2 of 3 becoming 3, the index wraps to 0
                // under isLoopAll or isShuffle. Otherwise the activity finishes and nothing
                // more plays.
                if (i >= activity.videoItems.size()) {
                    if (activity.isLoopAll || activity.isShuffle) {
                        activity.currentVideoIndex = 0;
                    } else {
                        activity.finish();
                        return;
                    }
                }
            }
            activity.startPlayback();

        }
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        // Only automatic moves between playlist items are handled here, and seeks and other
        // reasons are ignored.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {

            // Seeks, starts, then stops the player and finishes the activity. finish() does not
            // return, so the isShuffle block below can still run if that flag is also set.
            if (activity.isPlayOne == true) {
                SimpleExoPlayer simpleExoPlayer = activity.exoPlayer;
                if (simpleExoPlayer != null) {
                    // Seek to the requested mediaItemIndex
                    simpleExoPlayer.seekTo(activity.currentVideoIndex, C.TIME_UNSET);
                }
                // Set playWhenReady to true to initiate playback
                SimpleExoPlayer simpleExoPlayerPlay = activity.exoPlayer;
                if (simpleExoPlayerPlay != null) {
                    simpleExoPlayerPlay.setPlayWhenReady(true);
                }
                BasePlayer sp = activity.exoPlayer;
                if (sp != null) {
                    sp.stop();
                }
                activity.finish();

            }
            // A period transition has occurred: update the UI for the next video
            if (activity.isPlayOne == false) {
                if (activity.isLoopOne == false) {
                    // Advances by one to follow the player's own move to the next item, so the
                    // title matches what is playing.
                    int i = activity.currentVideoIndex + 1;
                    activity.currentVideoIndex = i;
                    TextView videoTitleLabel = activity.videoTitleLabel;
                    if (videoTitleLabel != null) {
                        videoTitleLabel.setText(activity.videoItems.get(activity.currentVideoIndex).name);
                    }

                    AppCompatDialog bottomSheetDialog = activity.bottomSheetDialog;
                    // bottomSheetDialog is late-initialised, and reading it before assignment
                    // throws UninitializedPropertyAccessException.
                    if (bottomSheetDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                        throw null;
                    }
                    bottomSheetDialog.dismiss();
                    View view = activity.landVideoListPanel;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            }
            // Overrides any advance made above with a random index from 0 to size-1. nextInt
            // throws IllegalArgumentException when videoItems is empty.
            if (activity.isShuffle == true) {
                activity.isLoopAll = false;
                activity.isLoopOne = false;
                activity.isShuffle = true;
                activity.isPlayOne = false;
                int randomIndex = new Random().nextInt(activity.videoItems.size());

                SimpleExoPlayer exoPlayer = activity.exoPlayer;
                if (exoPlayer != null) {
                    // Repeat is turned off before seeking so the player follows the chosen index.
                    exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                }

                SimpleExoPlayer simpleExoPlayer = activity.exoPlayer;
                if (simpleExoPlayer != null) {
                    simpleExoPlayer.seekTo(randomIndex, C.TIME_UNSET);
                }

                activity.currentVideoIndex = randomIndex;

                SimpleExoPlayer playerToplay = activity.exoPlayer;
                if (playerToplay != null) {
                    playerToplay.setPlayWhenReady(true);
                }


            }
            // Saves the item now current, after any advance or shuffle, using the savedPosition
            // given at construction rather than the player's position. This is skipped when the
            // item's path is null.
            if (activity.isPlayOne == false) {
                String uri = activity.videoItems.get(activity.currentVideoIndex).path;
                if (uri != null) {
                    VideoEditViewModel videoEditViewModel = activity.videoPlayerViewModel;
                    if (videoEditViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoPlayerViewModel");
                        throw null;
                    }
                    int i2 = activity.currentVideoIndex;
                    // A null videoKey throws here rather than being passed to updateVideo.
                    Intrinsics.checkNotNull(videoKey);
                    videoEditViewModel.updateVideo(i2, savedPosition, uri, videoKey);
                }
            }
        }
    }
}
