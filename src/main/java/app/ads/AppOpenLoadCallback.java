package app.ads;

import android.util.Log;

import app.adload.LoadResultCallback;
import app.adsdk.LoadError;

import com.google.android.gms.internal.ads.xe;

import java.util.Date;

import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass;

public final class AppOpenLoadCallback extends LoadResultCallback {
    
    public final MyApplicationClass app;
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(MyApplicationClass app, AppOpenAdManager manager) {
        this.app = app;
        this.manager = manager;
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        Log.d(this.app.TAG, ("onAdFailedToLoad: open ad failed to load due to " + error.message));
        // loading is cleared on both outcomes; otherwise loadAd would refuse every later request.
        this.manager.loading = false;
    }

    @Override
    public final void onLoadSucceeded(Object result) {
        xe ad = (xe)result;
        Log.d(this.app.TAG, "onAdLoaded: open ad loaded");
        this.manager.ad = ad;
        this.manager.loading = false;
        // Wall-clock load time, later compared against the four-hour limit in isAdAvailable.
        this.manager.loadTime = new Date().getTime();
    }
}
