package app.fragments;

import android.app.Activity;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AdManager;

/**
 * Keeps the loaded native ad on the AdManager, where the dashboard's exit sheet finds it.
 */
public final class NativeAdLoaded implements NativeAd.OnNativeAdLoadedListener {
    public final Activity activity;
    public final int kind;
    public final AdManager adManager;

    public NativeAdLoaded(Activity activity, int kind, AdManager adManager) {
        this.activity = activity;
        this.kind = kind;
        this.adManager = adManager;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // An ad that arrives after the screen has gone is released at once.
        if (this.activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        this.adManager.nativeAd = nativeAd;
    }
}
