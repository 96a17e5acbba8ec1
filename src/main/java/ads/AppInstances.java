package ads;

import app.heartbeat.ProfileInstallerHelper;

import java.util.ArrayList;

/**
 * Two static instance slots and two lock objects. Both slots start null.
 */
public final class AppInstances {

    public ArrayList items;

    public static final ProfileInstallerHelper lock = new ProfileInstallerHelper();
    public static final ProfileInstallerHelper secondaryLock = new ProfileInstallerHelper();

    // Static instance
    public static AppInstances instance;
    public static AppInstances secondaryInstance;

    /** The one instance, made on first use; its items are the list the player plays from a playlist. */
    public static AppInstances getInstance() {
        if (instance == null) instance = new AppInstances();
        return instance;
    }
}
