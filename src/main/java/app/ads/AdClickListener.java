/*
 * Marks the host application's adPrevented flag when an ad using this listener is clicked; load
 * success and load failure are ignored.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdClickListener extends AdListener {
    
    public final AdManager host;

    public AdClickListener(AdManager host) {
        this.host = host;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {}

    @Override
    public final void onAdLoaded() {}

    @Override
    public final void onAdClicked() {
        this.host.app.adPrevented = true;
        this.host.app.getClass();
    }
}
