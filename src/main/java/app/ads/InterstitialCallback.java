/*
 * Reacts to a regular interstitial being shown or closed, using the static
 * AdManager.interstitialAd slot. A dismissal empties the slot, clears the app's adPrevented flag
 * and loads a replacement.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.AdError;

public final class InterstitialCallback extends FullScreenContentCallback {
    
    public final AdManager owner;

    public InterstitialCallback(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdImpression() {}

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("TAGS", "Interstitial ad dismissed fullscreen content.");
        // The slot is cleared before the reload, so the reload's result can fill it again.
        AdManager.interstitialAd = null;
        this.owner.app.adPrevented = false;
        this.owner.loadInterstitialAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Log.e("TAGS", "Interstitial ad failed to show fullscreen content.");
        // Only the slot is cleared here; this callback starts no reload and leaves adPrevented as
        // it was.
        AdManager.interstitialAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("TAGS", "Interstitial ad showed fullscreen content.");
        this.owner.app.adPrevented = true;
    }
}
