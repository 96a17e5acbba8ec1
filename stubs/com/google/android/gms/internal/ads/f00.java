// Stand-in for Google Mobile Ads' internal JavaScript session service (no public name): its sessions (t).
package com.google.android.gms.internal.ads;

public final class f00 {
    public final su0 t = new su0();
}
