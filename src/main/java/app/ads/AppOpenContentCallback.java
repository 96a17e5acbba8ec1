/*
 * Handles the full-screen life of an app-open ad for AppOpenAdManager. Once the ad closes or fails
 * to show, the manager's cached ad and showing flag are cleared and a new load starts. Showing the
 * ad only sets showing.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.openad.AppOpenAdState;

import com.google.android.gms.ads.AdError;

import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass;

public final class AppOpenContentCallback extends FullScreenContentCallback {
    
    public final MyApplicationClass app;
    public final AppOpenAdManager manager;
    public final AppOpenAdState analytics;
    public final Activity activity;

    public AppOpenContentCallback(MyApplicationClass app, AppOpenAdManager manager, AppOpenAdState analytics, Activity activity) {
        this.app = app;
        this.manager = manager;
        this.analytics = analytics;
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d(this.app.TAG, "Ad dismissed fullscreen content.");
        // Clearing ad makes isAdAvailable false, so the loadAd call below is not skipped.
        this.manager.ad = null;
        this.manager.showing = false;
        this.analytics.getClass();
        // Loads the next ad with the activity passed in at construction.
        this.manager.loadAd(this.activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Log.d(this.app.TAG, ("Ad failed to show fullscreen content: " + error.getMessage()));
        this.manager.ad = null;
        this.manager.showing = false;
        this.analytics.getClass();
        // A failed show also triggers a reload, because the cleared ad cannot be reused.
        this.manager.loadAd(this.activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d(this.app.TAG, "Ad showed fullscreen content.");
        this.manager.showing = true;
    }
}
