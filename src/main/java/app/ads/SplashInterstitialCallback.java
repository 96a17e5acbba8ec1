/*
 * Handles the splash-screen interstitial. The splash activity moves on to the given intent after
 * the ad is dismissed or fails to show. A dismissal also empties AdManager.splashInterstitialAd
 * and clears the app's adPrevented flag. Showing the ad sets that flag.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.AdError;

public final class SplashInterstitialCallback extends FullScreenContentCallback {
    
    public final AdManager owner;
    public final Activity activity;
    public final Intent intent;

    public SplashInterstitialCallback(AdManager owner, Activity activity, Intent intent) {
        this.owner = owner;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("TAGS", "Interstitial Splash ad dismissed fullscreen content.");
        AdManager.splashInterstitialAd = null;
        this.owner.app.adPrevented = false;
        // Launches the next screen, then finishes the splash activity, so it is removed from the
        // back stack.
        this.activity.startActivity(this.intent);
        this.activity.finish();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Log.e("TAGS", "Interstitial Splash ad failed to show fullscreen content.");
        // A failed show still moves on, so the user is not left on the splash screen. The splash
        // slot and adPrevented are not changed on this path.
        this.activity.startActivity(this.intent);
        this.activity.finish();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("TAGS", "Interstitial Splash ad showed fullscreen content.");
        // Stays set until onAdDismissedFullScreenContent clears it.
        this.owner.app.adPrevented = true;
    }
}
