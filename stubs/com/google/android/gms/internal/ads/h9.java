// Stand-in for a Google Mobile Ads internal listener (no public name): takes one value.
package com.google.android.gms.internal.ads;

public interface h9 {
    void i(i9 value);
}
