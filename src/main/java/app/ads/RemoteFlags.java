package app.ads;

import android.content.Context;

import app.config.SettingsBuilder;
import app.core.CoreApp;
import app.fetch.FetchHandler;
import app.heartbeat.ProfileInstallerHelper;
import app.remoteconfig.ConfigClient;
import app.remoteconfig.ConfigComponent;
import app.remoteconfig.SettingsTask;
import app.theme.ThemeAttrs;

public final class RemoteFlags {
    public RemoteFlags(Context context) {
        CoreApp coreApp = CoreApp.getInstance();
        coreApp.checkNotDeleted();
        ConfigClient client = ((ConfigComponent) coreApp.components.get(ConfigComponent.class)).getDefault();
        y6.d_2.h(client, "getInstance(...)");
        this.config = client;
        CoreApp.initialize(context);
        int[] retryDelays = FetchHandler.RETRY_DELAYS;
        SettingsBuilder settings = new SettingsBuilder(0);
        // Fetches time out after 60 seconds; a minimum interval of 0 lets each fetch reach the
        // server without waiting.
        settings.fetchTimeoutSeconds = 60L;
        settings.minimumFetchIntervalSeconds = 0L;
        ThemeAttrs.callAsync(new SettingsTask(this.config, 0, settings), this.config.executor);
        // fetchAndActivate runs after the settings task is queued on the same executor.
        this.config.fetchAndActivate().addListener(new com.google.android.exoplayer2.source.g_2(this, 9));
    }

    public static boolean getBooleanFlag(String key) {
        // Any failure, including config not yet available, reads as false, so flags default to
        // off.
        try {
            CoreApp coreApp = CoreApp.getInstance();
            coreApp.checkNotDeleted();
            ConfigClient client = ((ConfigComponent) coreApp.components.get(ConfigComponent.class)).getDefault();
            y6.d_2.h(client, "getInstance()");
            return client.getBoolean(key);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public static volatile RemoteFlags instance;
    public final ConfigClient config;
    public static final ProfileInstallerHelper initializer = new ProfileInstallerHelper();
}
