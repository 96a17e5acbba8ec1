// Stand-in for a Google Mobile Ads internal overlay event (no public name): its code (a) and text (b).
package com.google.android.gms.internal.ads;

public final class rx0 {
    public int a;
    public String b;
}
