/*
 * Caches one app-open ad for the application and loads it only when the remote flag
 * "resumeapp_appopen" is on. loadAd starts a request, and AppOpenLoadCallback later fills ad,
 * loadTime and loading. AppOpenContentCallback clears ad and showing when the ad closes or fails
 * to show, then asks for the next load. The ad, loading and showing fields are the state shared by
 * all three classes.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.heartbeat.ProfileInstallerHelper;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass;

public final class AppOpenAdManager {
    
    public boolean showing;
    public final MyApplicationClass app;
    public final boolean enabled;
    public AppOpenAd ad;
    public boolean loading;
    public long loadTime;

    public AppOpenAdManager(MyApplicationClass app) {
        this.app = app;
        ProfileInstallerHelper helper = RemoteFlags.initializer;
        Context context = app.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        helper.getRemoteFlags(context);
        // The flag is read once, here, so later Remote Config changes do not affect this manager.
        this.enabled = RemoteFlags.getBooleanFlag("resumeapp_appopen");
    }

    public boolean isAdAvailable() {
        // 4 * 3600000 ms is four hours; an ad loaded earlier than that counts as unavailable, so
        // loadAd will replace it.
        if (this.ad != null && new Date().getTime() - this.loadTime < 4 * 3600000) {
            return true;
        }
        return false;
    }

    public final void loadAd(Activity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Skips the request while one is already in flight or a fresh ad is cached.
        if (this.enabled && !this.loading && !isAdAvailable()) {
            // Set before the request is made; AppOpenLoadCallback clears it on success and on
            // failure.
            this.loading = true;
            AdRequest.Builder builder = new AdRequest.Builder();
            AppOpenAd.load(context, "ca-app-pub-0000000000000000/0000000000", builder.build(), new AppOpenLoadCallback(this.app, this));
        }
    }
}
