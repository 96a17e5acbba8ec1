/*
 * Stores a loaded interstitial in one of two static AdManager slots, chosen by kind. Kind 0 fills
 * interstitialAd, and every other kind fills splashInterstitialAd. On failure the chosen slot is
 * set to null, so later readers see no ad rather than a stale one.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    
    public InterstitialLoadCallback(int kind) {
        this.kind = kind;
    }
    
    /**
     * onAdLoaded calls this in both of its branches, so the slot choice is made here by a second
     * switch on kind.
     */
    public final void storeLoadedAd(InterstitialAd ad) {
        switch (kind) {
        case 0:
            Log.d("TAGS", "Interstitial ad loaded successfully");
            AdManager.interstitialAd = ad;
            // Kind 0 resets AdManager.isInitialized on success and on failure alike.
            AdManager.isInitialized = false;
            return;
        // Any value other than 0 goes to the splash slot, for example 1 or -1.
        default:
            Log.d("TAGS", "Interstitial ad loaded successfully");
            AdManager.splashInterstitialAd = ad;
            return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (kind) {
        case 0:
            Log.d("TAGS", "Interstitial ad failed to load: " + error.getMessage());
            AdManager.interstitialAd = null;
            AdManager.isInitialized = false;
            return;
        default:
            Log.d("TAGS", "Interstitial ad failed to load: " + error.getMessage());
            // Only the splash slot is cleared; AdManager.isInitialized is not touched for this
            // kind.
            AdManager.splashInterstitialAd = null;
            return;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd result) {
        switch (kind) {
        case 0:
            storeLoadedAd(result);
            return;
        default:
            storeLoadedAd(result);
            return;
        }
    }
    /**
     * Fixed at construction; it selects the slot for the lifetime of this callback.
     */
    public final int kind;
}
