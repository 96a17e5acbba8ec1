/*
 * Wraps Firebase Remote Config for the ad code. The constructor initializes Firebase, sets the
 * fetch settings and starts a fetch-and-activate. getBooleanFlag reads a boolean from the shared
 * Remote Config instance, so it sees whatever values were last activated. AppOpenAdManager calls
 * the static initializer with a context before it reads its flag.
 */
package app.ads;

import android.content.Context;

import app.heartbeat.ProfileInstallerHelper;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class RemoteFlags {
    public RemoteFlags(Context context) {
        FirebaseRemoteConfig client = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(client, "getInstance(...)");
        this.config = client;
        FirebaseApp.initializeApp(context);
        // A 60-second fetch timeout, and a minimum fetch interval of 0, so each fetch asks the
        // server instead of reusing cached values.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(60L)
                .setMinimumFetchIntervalInSeconds(0L)
                .build();
        this.config.setConfigSettingsAsync(settings);
        // fetchAndActivate runs in the background, so flags read before it completes still show
        // the previously active or default values.
        this.config.fetchAndActivate().addOnCompleteListener(new com.google.android.exoplayer2.source.g_2(this, 9));
    }

    /**
     * Any exception thrown while reading is printed, and the method returns false, so callers
     * treat a failed read as the flag being off.
     */
    public static boolean getBooleanFlag(String key) {
        try {
            FirebaseRemoteConfig client = FirebaseRemoteConfig.getInstance();
            Intrinsics.checkNotNullExpressionValue(client, "getInstance()");
            return client.getBoolean(key);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public static volatile RemoteFlags instance;
    public final FirebaseRemoteConfig config;
    public static final ProfileInstallerHelper initializer = new ProfileInstallerHelper();
}
