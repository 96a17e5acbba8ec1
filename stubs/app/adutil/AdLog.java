// Stand-in for Google Mobile Ads' internal logger (no public name; called by library code in app/font).
package app.adutil;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
