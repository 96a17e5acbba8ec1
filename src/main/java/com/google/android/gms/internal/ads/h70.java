package com.google.android.gms.internal.ads;

import android.support.v4.media.b_2;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;

/** View binding (obfuscated name) of R.layout.activity_on_boarding, written by hand; the app's own class, not the ads SDK's. */
public final class h70 {
    public final ConstraintLayout a;
    public final TextView b;
    public final TextView c;
    public final Guideline d;
    public final ImageView e;
    public final ImageView f;
    public final b_2 g;
    public final ConstraintLayout h;
    public final ShimmerFrameLayout i;
    public final ImageView j;
    public final ImageView k;
    public final View l;
    public final View m;
    public final View n;
    public final ViewPager o;

    public h70(ConstraintLayout root, TextView btnCta1, TextView btnNext, Guideline guideLine2, ImageView ivAppIcon1,
               ImageView ivAppIcon11, b_2 nativeContent, ConstraintLayout nativeFrameAd, ShimmerFrameLayout shimmer,
               ImageView tvBody1, ImageView tvHeadline1, View view1, View view2, View view3, ViewPager viewPager) {
        this.a = root;
        this.b = btnCta1;
        this.c = btnNext;
        this.d = guideLine2;
        this.e = ivAppIcon1;
        this.f = ivAppIcon11;
        this.g = nativeContent;
        this.h = nativeFrameAd;
        this.i = shimmer;
        this.j = tvBody1;
        this.k = tvHeadline1;
        this.l = view1;
        this.m = view2;
        this.n = view3;
        this.o = viewPager;
    }
}
