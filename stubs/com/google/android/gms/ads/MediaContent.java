// Stand-in for Google Mobile Ads' MediaContent (a native ad's media; no ad ever has one here).
package com.google.android.gms.ads;

public interface MediaContent {
}
