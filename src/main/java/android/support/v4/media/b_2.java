package android.support.v4.media;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * View binding (obfuscated name) of the native ad view inside R.layout.activity_on_boarding, written by hand.
 * The ad view and its media view are NativeAdView and MediaView, both FrameLayouts.
 */
public final class b_2 {
    public final FrameLayout a;
    public final AppCompatImageView b;
    public final TextView c;
    public final TextView d;
    public final Button e;
    public final TextView f;
    public final FrameLayout g;
    public final FrameLayout h;

    public b_2(FrameLayout root, AppCompatImageView adAppIcon, TextView adAttribute, TextView adBody, Button adCallToAction,
               TextView adHeadline, FrameLayout adMedia, FrameLayout nativeContent) {
        this.a = root;
        this.b = adAppIcon;
        this.c = adAttribute;
        this.d = adBody;
        this.e = adCallToAction;
        this.f = adHeadline;
        this.g = adMedia;
        this.h = nativeContent;
    }
}
