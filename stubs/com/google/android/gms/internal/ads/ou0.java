// Stand-in for Google Mobile Ads' internal ad session (no public name): a() finishes it.
package com.google.android.gms.internal.ads;

public final class ou0 {
    public boolean finished;

    public void a() {
        finished = true;
    }
}
