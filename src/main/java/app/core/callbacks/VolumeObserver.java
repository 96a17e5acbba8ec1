/*
 * Re-reads the music stream volume each time the observer fires and pushes it into the activity,
 * with mode choosing the output. Modes 0 and 1 set seekBarLandVolume to a raw index or a
 * percentage. Mode 2 stores the percentage and flips the activity's restore flags, and mode 3
 * moves a seek bar given at construction.
 */
package app.core.callbacks;

import kotlin.jvm.internal.Intrinsics;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

// Keeps the player's volume controls in sync with the music stream volume
public final class VolumeObserver extends ContentObserver {
    public final int mode;
    public final VideosPlayerActivity activity;
    /**
     * Holds an AudioManager for observers built with the first constructor and a SeekBar for mode
     * 3; onChange casts by mode, so a mode and target that do not match fail with
     * ClassCastException.
     */
    public final Object target;

    public VolumeObserver(VideosPlayerActivity videosPlayerActivity, Handler handler, int i) {
        super(handler);
        this.mode = i;
        this.activity = videosPlayerActivity;
        this.target = (AudioManager) videosPlayerActivity.getSystemService(AudioManager.class);
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        switch (this.mode) {
            case 0: {
                super.onChange(z);
                int streamVolume = ((AudioManager) this.target).getStreamVolume(3);
                ProgressBar progressBar = this.activity.seekBarLandVolume;
                // The Kotlin helper throws when the bar is still null, so the observer must not
                // fire before the activity has set seekBarLandVolume.
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seekBarLandVolume");
                    throw null;
                }
                progressBar.setProgress(streamVolume);
                return;
            }
            case 1: {
                // Shows the volume as a percentage of the maximum
                super.onChange(z);
                AudioManager audioManager2 = (AudioManager) this.target;
                // This is an integer percent of the maximum index: volume 7 of a maximum of 15
                // gives 700/15 = 46.
                int streamVolume2 = (audioManager2.getStreamVolume(3) * 100) / audioManager2.getStreamMaxVolume(3);
                ProgressBar progressBar = this.activity.seekBarLandVolume;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seekBarLandVolume");
                    throw null;
                }
                progressBar.setProgress(streamVolume2);
                return;
            }
            case 2: {
                super.onChange(z);
                AudioManager audioManager3 = (AudioManager) this.target;
                VideosPlayerActivity videosPlayerActivity3 = this.activity;
                videosPlayerActivity3.volumePercent = (audioManager3.getStreamVolume(3) * 100) / audioManager3.getStreamMaxVolume(3);
                // Records the new percentage by clearing restoreVolumeFlag and setting
                // restoreVolumePercentFlag.
                videosPlayerActivity3.restoreVolumeFlag = false;
                videosPlayerActivity3.restoreVolumePercentFlag = true;
                return;
            }
            default: {
                super.onChange(z);
                // Mode 3 reads the volume from the activity's audioManager, not from target, and
                // sets the raw index as progress.
                AudioManager audioManager = this.activity.audioManager;
                Intrinsics.checkNotNull(audioManager);
                ((SeekBar) this.target).setProgress(audioManager.getStreamVolume(3));
                return;
            }
        }
    }

    public VolumeObserver(VideosPlayerActivity videosPlayerActivity, SeekBar seekBar, Handler handler) {
        super(handler);
        this.mode = 3;
        this.activity = videosPlayerActivity;
        this.target = seekBar;
    }
}
