// Stand-in for a Google Mobile Ads internal interface (no public name): gives a banner's wrapper.
package com.google.android.gms.internal.ads;

public interface c31 {
    z5.j_2 zza_4();
}
