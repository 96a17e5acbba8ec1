// Stand-in for a Google Mobile Ads internal flag (no public name): off.
package com.google.android.gms.internal.ads;

public final class mu0 {
    public static final Boolean a = Boolean.FALSE;

    private mu0() {
    }
}
