package app.ads;

import app.adsdk.AdEventListener;
import app.adsdk.LoadError;

/**
 * Only clicks matter here; load outcomes are ignored.
 */
public final class AdClickListener extends AdEventListener {
    
    public final AdManager host;

    public AdClickListener(AdManager host) {
        this.host = host;
    }

    @Override
    public final void onFailedToLoad(LoadError error) {}

    @Override
    public final void onLoaded() {}

    @Override
    public final void onAdClicked() {
        this.host.app.adPrevented = true;
        this.host.app.getClass();
    }
}
