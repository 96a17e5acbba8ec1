package splash;

import android.os.CountDownTimer;

import videoplayer.movies.videoeditor.hd.activities.splash.SplashActivity;

/**
 * The splash's waiting time for its ads; when it runs out the splash moves on.
 */
public final class SplashTimer extends CountDownTimer {
    public final SplashActivity activity;

    public SplashTimer(SplashActivity activity, long duration) {
        super(duration, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.activity.gotoMainScreen();
    }
}
