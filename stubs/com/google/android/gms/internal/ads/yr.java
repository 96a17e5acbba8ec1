// Stand-in for Google Mobile Ads' internal crash reporter (obfuscated, no public name): reports nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class yr {
    private static final yr INSTANCE = new yr();

    private yr() {
    }

    public static yr c(Context context) {
        return INSTANCE;
    }

    public void a(String where, Throwable error) {
    }
}
