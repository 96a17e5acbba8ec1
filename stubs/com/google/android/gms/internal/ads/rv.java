// Stand-in for a Google Mobile Ads internal consumer (no public name) of i9 values.
package com.google.android.gms.internal.ads;

public interface rv {
    void c(i9 value);
}
