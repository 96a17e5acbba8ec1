/*
 * Responds to the player's volume and brightness seek bars, with kind picking the bar. Kinds 0 and
 * 2 write user drags into the music stream volume and unmute the player when a drag begins. Kinds
 * 1 and 3 turn progress into the window's screen brightness and record it on the activity. Only
 * kind 3 acts when a drag ends, restoring its thumb drawable. All state lives on the activity, so
 * these listeners hold nothing between callbacks.
 */
package app.core.callbacks;

import kotlin.jvm.internal.Intrinsics;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsSeekBar;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.exoplayer2.SimpleExoPlayer;

import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0 and 2 are the volume bars and 1 and 3 the brightness bars; each callback switches on this
     * value.
     */
    public final int kind;
    public final VideosPlayerActivity activity;

    public SeekBarChangeListener(VideosPlayerActivity videosPlayerActivity, int i) {
        this.kind = i;
        this.activity = videosPlayerActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        int i2 = this.kind;
        VideosPlayerActivity videosPlayerActivity = this.activity;
        switch (i2) {
            case 0:
                // Volume bar: sets the music stream volume when moved by the user
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // Only user drags change the volume. Progress set from code, as VolumeObserver
                // does when the system volume changes, arrives with fromUser false and is not
                // written back, which avoids a loop.
                if (z) {
                    AudioManager audioManager = videosPlayerActivity.audioManager;
                    Intrinsics.checkNotNull(audioManager);
                    // Progress is used as a raw volume index with no flags, so the bar's range
                    // must match the stream's index range for its ends to line up.
                    audioManager.setStreamVolume(3, i, 0);
                    return;
                }
                return;
            case 1:
                // Brightness bar: maps progress to the window's screen brightness
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // Progress is taken as 0..100: scaling by 500 and then dividing by 500 gives
                // progress/100 with integer truncation, so progress 37 gives 185 and a brightness
                // of 0.37.
                int i3 = (i * 500) / 100;
                Window window = videosPlayerActivity.getWindow();
                // The window is cached on the activity, and checkNotNull makes a missing window
                // throw here rather than being skipped as kind 3 does.
                videosPlayerActivity.playerWindow = window;
                Intrinsics.checkNotNull(window);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.screenBrightness = ((float) i3) / 500;
                Window window2 = videosPlayerActivity.playerWindow;
                Intrinsics.checkNotNull(window2);
                window2.setAttributes(attributes);
                Window window3 = videosPlayerActivity.playerWindow;
                Intrinsics.checkNotNull(window3);
                window3.addFlags(4);
                // Brightness changes run for any progress change, user or not; brightnessAuto is
                // set true and savedBrightness keeps the raw progress, not the 0..1 fraction.
                videosPlayerActivity.brightnessAuto = true;
                videosPlayerActivity.savedBrightness = i;
                return;
            case 2:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // Same volume handling as kind 0, for the second volume bar.
                if (z) {
                    AudioManager audioManager = videosPlayerActivity.audioManager;
                    Intrinsics.checkNotNull(audioManager);
                    audioManager.setStreamVolume(3, i, 0);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // Same mapping as kind 1 on a 255 scale: progress 50 gives 127, and 127/255 is
                // about 0.498, slightly below 0.50 because the integer division truncates.
                int i4 = (i * 255) / 100;
                Window window4 = videosPlayerActivity.getWindow();
                videosPlayerActivity.playerWindow = window4;
                // Unlike kind 1, a null window or null attributes are tolerated and the matching
                // steps are skipped.
                WindowManager.LayoutParams attributes2 = window4 != null ? window4.getAttributes() : null;
                if (attributes2 != null) {
                    attributes2.screenBrightness = ((float) i4) / 255;
                }
                Window window5 = videosPlayerActivity.playerWindow;
                if (window5 != null) {
                    window5.setAttributes(attributes2);
                }
                Window window6 = videosPlayerActivity.playerWindow;
                if (window6 != null) {
                    window6.addFlags(4);
                }
                videosPlayerActivity.savedBrightness = i;
                videosPlayerActivity.brightnessAuto = true;
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int i = this.kind;
        VideosPlayerActivity videosPlayerActivity = this.activity;
        switch (i) {
            case 0:
                // Unmutes the player when the volume bar is touched
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                int i2 = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                videosPlayerActivity.getClass();
                SimpleExoPlayer simpleExoPlayer = videosPlayerActivity.exoPlayer;
                if (simpleExoPlayer != null) {
                    simpleExoPlayer.setVolume(1.0f);
                }
                videosPlayerActivity.muteFlag = false;
                ImageView imageView = videosPlayerActivity.btnVolume;
                if (imageView != null) {
                    imageView.setVisibility(0);
                }
                ImageView imageView2 = videosPlayerActivity.landAudioOnIcon;
                if (imageView2 != null) {
                    imageView2.setVisibility(0);
                }
                ImageView imageView3 = videosPlayerActivity.audioOffIcon;
                if (imageView3 != null) {
                    imageView3.setVisibility(8);
                }
                ImageView imageView4 = videosPlayerActivity.landAudioOffIcon;
                if (imageView4 != null) {
                    imageView4.setVisibility(8);
                    return;
                }
                return;
            case 1:
                // Brightness bars do nothing when a touch starts.
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                int i3 = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                videosPlayerActivity.getClass();
                SimpleExoPlayer simpleExoPlayer2 = videosPlayerActivity.exoPlayer;
                if (simpleExoPlayer2 != null) {
                    simpleExoPlayer2.setVolume(1.0f);
                }
                videosPlayerActivity.muteFlag = false;
                ImageView imageView5 = videosPlayerActivity.btnVolume;
                if (imageView5 != null) {
                    imageView5.setVisibility(0);
                }
                ImageView imageView6 = videosPlayerActivity.landAudioOnIcon;
                if (imageView6 != null) {
                    imageView6.setVisibility(0);
                }
                ImageView imageView7 = videosPlayerActivity.audioOffIcon;
                if (imageView7 != null) {
                    imageView7.setVisibility(8);
                }
                ImageView imageView8 = videosPlayerActivity.landAudioOffIcon;
                if (imageView8 != null) {
                    imageView8.setVisibility(8);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = this.kind;
        switch (i) {
            case 0:
                // Kinds 0 to 2 need no work when a drag ends.
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                VideosPlayerActivity videosPlayerActivity = this.activity;
                // When a drag ends, kind 3 puts back the thumb drawable. If seekBrightnessLand is
                // null, throw null raises a NullPointerException.
                AbsSeekBar absSeekBar = videosPlayerActivity.seekBrightnessLand;
                if (absSeekBar != null) {
                    absSeekBar.setThumb(videosPlayerActivity.getResources().getDrawable(R.drawable.custom_seekbar_without_bg_thumb, null));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("seekBrightnessLand");
                    throw null;
                }
        }
    }
}
