// Stand-in for Google Mobile Ads' internal ad-session registry (no public name): open sessions by id (c).
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public final class su0 {
    public final Map<String, ou0> c = new HashMap<>();

    /** Starts a session under the given id. */
    public static void a(su0 sessions, String adSessionId) {
        sessions.c.put(adSessionId, new ou0());
    }
}
