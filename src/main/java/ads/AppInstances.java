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
}
