/*
 * Sets up the app at process start and shows an app open ad when the app comes back to the
 * foreground. onCreate starts the ads SDK, remote flags and analytics, and registers this object
 * both for activity callbacks and as a process lifecycle observer; it creates the ad manager last.
 * The activity callbacks keep currentActivity pointing at the started activity and clear it on
 * stop or destroy. When the process starts again, onMoveToForeground uses that activity to decide
 * whether to skip, load or show the ad. Showing first puts up a full-screen loading dialog and
 * posts a task to the main looper.
 */
package videoplayer.movies.videoeditor.hd.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdsInitListener;
import app.ads.AppOpenContentCallback;
import app.ads.AdDelayedAction;
import app.ads.AppOpenAdManager;
import app.ads.RemoteFlags;

import tasks.ShowDialogTask;

import java.util.Objects;

import app.openad.AppOpenAdState;

import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.privacy.PrivacyPolicyActivity;
import videoplayer.movies.videoeditor.hd.activities.splash.SplashActivity;

public final class MyApplicationClass extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Created in onCreate; onActivityStarted reads its showing flag, which is safe because
     * activities start only after Application.onCreate returns.
     */
    public AppOpenAdManager appOpenAdManager;
    /**
     * The activity an ad would be shown over; it is null when no tracked activity is started.
     */
    public Activity currentActivity;
    /**
     * Holds the most recent dialog built by showLoadingDialog so that lifecycle callbacks can
     * dismiss it.
     */
    public Dialog loadingDialog;
    public final String TAG = "TAGS";
    /**
     * This class only ever sets the flag to true, so once it is set every later foreground return
     * skips the ad.
     */
    public boolean adPrevented;
    public static final int DEFAULT_STATE = 0;

    // Keeps the app open ad from showing when the app returns to the foreground
    public void preventAdOnResume() {
        this.adPrevented = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize the Google Mobile Ads SDK
        try {
            // An exception from SDK startup is logged and the rest of onCreate still runs.
            MobileAds.initialize(this, new AdsInitListener());
        } catch (Exception e) {
            Log.e("TAGS", "initializeViews: " + e.getMessage());
        }
        // Force the light theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        RemoteFlags.initializer.getRemoteFlags(this);

        // Initialize Firebase Analytics
        FirebaseAnalytics.getInstance(this);

        // Register activity lifecycle callbacks
        registerActivityLifecycleCallbacks(this);

        // Register lifecycle observer with ProcessLifecycleOwner
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Initialize the AppOpenAdManager
        appOpenAdManager = new AppOpenAdManager(this);
        Log.d(TAG, "MyApplicationClass: LifecycleObserver registered");
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // While an ad is on screen, the tracked activity is not replaced, so the ad's own activity
        // never becomes the target.
        if (!appOpenAdManager.showing) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Only the tracked activity clears the field. When A starts B, B is started before A
        // stops, so currentActivity is already B and A's stop leaves it alone.
        if (Objects.equals(currentActivity, activity)) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The tracked activity is already cleared at stop, so the dialog's own activity is checked too.
        if (loadingDialog != null && loadingDialog.isShowing() && loadingDialog.getOwnerActivity() == activity) {
            loadingDialog.dismiss();
        }
        // Covers a dialog whose owner was never set but which was shown over the tracked activity.
        if (Objects.equals(currentActivity, activity)) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            currentActivity = null;
        }
    }

    /**
     * Process ON_START fires when the first activity starts after all of the app's activities were
     * stopped, not on every activity change.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
        Activity activity = currentActivity;
        // Don't show ads once prevented, or on Splash, Privacy Policy, or Ad Activities
        if (adPrevented ||
            activity instanceof SplashActivity ||
            activity instanceof PrivacyPolicyActivity ||
            activity instanceof AdActivity) {
            Log.d(TAG, "Ad display prevented on resume");
            return;
        }

        // A null activity means nothing is tracked, so no ad is loaded or shown.
        if (activity != null) {
            AppOpenAdManager manager = appOpenAdManager;
            AppOpenAdState adState = new AppOpenAdState();
            MyApplicationClass app = manager.app;
            // Only the third branch shows anything; when no ad is available, the load fills the
            // manager for a later foreground return.
            if (manager.showing) {
                Log.d(app.TAG, "The app open ad is already showing.");
            } else if (!manager.isAdAvailable()) {
                Log.d(app.TAG, "The app open ad is not ready yet.");
                manager.loadAd(activity);
            } else {
                AppOpenAd ad = manager.ad;
                if (ad != null) {
                    ad.setFullScreenContentCallback(new AppOpenContentCallback(app, manager, adState, activity));
                }
                // The action is passed to showLoadingDialog, which hands it, with the dialog, to
                // the task posted on the main looper.
                AdDelayedAction action = new AdDelayedAction(manager, 0, activity);
                // Show loading dialog
                app.showLoadingDialog(activity, action);
            }
        }
    }

    private void showLoadingDialog(Activity activity, AdDelayedAction action) {
        // A finishing or destroyed activity cannot host a dialog, so in that case only a log line
        // is written and no ad is shown.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Create a full screen dialog
            loadingDialog = new Dialog(activity, R.style.FullscreenDialogTheme);
            // Remove title bar
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Disable touch outside dialog area
            loadingDialog.setCancelable(false);
            // Set custom layout
            loadingDialog.setContentView(R.layout.welcome_screen_layout);
            // Make dialog use full screen
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = loadingDialog.getWindow();
            layoutParams.copyFrom(window != null ? window.getAttributes() : null);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            if (window != null) {
                window.setAttributes(layoutParams);
            }
            // Posting defers the task until the current main-thread work is done, after the dialog
            // has been configured.
            new Handler(Looper.getMainLooper()).post(new ShowDialogTask(activity, this, action, 11));
        } else {
            Log.d(TAG, "Activity is not in a valid state to show dialog.");
        }
    }
}
