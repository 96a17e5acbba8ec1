// Stand-in for Google Mobile Ads' internal logger: writes to the Android log.
package app.adutil;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void error(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
