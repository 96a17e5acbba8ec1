// Stand-in for Google Mobile Ads' internal ad-view core (no public name; reached only by ShimmerAdListener kind 3).
package app.adclient;

import com.google.android.gms.ads.VideoController;

public final class AdViewCore {
    public final VideoController videoController = new VideoController();
    public RemoteAdManager adManager;
}
