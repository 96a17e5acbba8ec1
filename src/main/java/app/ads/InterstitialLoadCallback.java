package app.ads;

import android.util.Log;

import app.adload.LoadResultCallback;
import app.adload.LoadedInterstitial;
import app.adsdk.LoadError;

public final class InterstitialLoadCallback extends LoadResultCallback {
    
    public InterstitialLoadCallback(int kind) {
        this.kind = kind;
    }
    
    public final void storeLoadedAd(LoadedInterstitial ad) {
        // Kind 0 fills the regular interstitial slot. Every other kind fills the splash slot.
        switch (kind) {
        case 0:
            Log.d("TAGS", "Interstitial ad loaded successfully");
            AdManager.interstitialAd = ad;
            // Kind 0 resets AdManager.isInitialized on success and on failure alike.
            AdManager.isInitialized = false;
            return;
        default:
            Log.d("TAGS", "Interstitial ad loaded successfully");
            AdManager.splashInterstitialAd = ad;
            return;
        }
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        switch (kind) {
        case 0:
            Log.d("TAGS", "Interstitial ad failed to load: " + error.message);
            // A failed load empties the slot, so a stale ad from an earlier load is never kept.
            AdManager.interstitialAd = null;
            AdManager.isInitialized = false;
            return;
        default:
            Log.d("TAGS", "Interstitial ad failed to load: " + error.message);
            AdManager.splashInterstitialAd = null;
            return;
        }
    }

    @Override
    public final void onLoadSucceeded(Object result) {
        switch (kind) {
        case 0:
            storeLoadedAd((LoadedInterstitial)result);
            return;
        default:
            // The result must be a LoadedInterstitial or the cast fails.
            storeLoadedAd((LoadedInterstitial)result);
            return;
        }
    }
    public final int kind;
}
