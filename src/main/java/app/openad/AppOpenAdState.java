package app.openad;

/**
 * Handed to the app open ad's content callback for the time one ad is shown; it carries nothing.
 */
public final class AppOpenAdState {
}
