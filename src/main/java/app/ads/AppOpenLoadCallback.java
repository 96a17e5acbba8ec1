/*
 * Receives the result of the app-open load started by AppOpenAdManager.loadAd and writes it into
 * that manager. Success stores the ad and its load time. Both outcomes clear the loading flag.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    
    public final MyApplicationClass app;
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(MyApplicationClass app, AppOpenAdManager manager) {
        this.app = app;
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.d(this.app.TAG, ("onAdFailedToLoad: open ad failed to load due to " + error.getMessage()));
        // Without this reset loadAd would refuse every later request, since it returns early while
        // loading is set.
        this.manager.loading = false;
    }

    @Override
    public final void onAdLoaded(AppOpenAd result) {
        AppOpenAd ad = result;
        Log.d(this.app.TAG, "onAdLoaded: open ad loaded");
        this.manager.ad = ad;
        this.manager.loading = false;
        // Starts the four-hour freshness window that isAdAvailable checks.
        this.manager.loadTime = new Date().getTime();
    }
}
