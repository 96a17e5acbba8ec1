// Stand-in for Google Mobile Ads' internal flags (no public name): each holds its default value.
package com.google.android.gms.internal.ads;

public final class oi {
    public static final oi Ba = new oi(Boolean.FALSE);

    public final Object value;

    public oi(Object value) {
        this.value = value;
    }
}
