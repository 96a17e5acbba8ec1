// Stand-in for a Google Mobile Ads internal value (no public name); carries nothing here.
package com.google.android.gms.internal.ads;

public final class i9 {
}
