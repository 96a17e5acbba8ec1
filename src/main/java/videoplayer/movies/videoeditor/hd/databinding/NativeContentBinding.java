package videoplayer.movies.videoeditor.hd.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * View binding of the native ad view inside R.layout.activity_on_boarding, written by hand.
 * The ad view and its media view are NativeAdView and MediaView, both FrameLayouts.
 */
public final class NativeContentBinding {
    public final FrameLayout root;
    public final AppCompatImageView adAppIcon;
    public final TextView adAttribute;
    public final TextView adBody;
    public final Button adCallToAction;
    public final TextView adHeadline;
    public final FrameLayout adMedia;
    public final FrameLayout nativeContent;

    public NativeContentBinding(FrameLayout root, AppCompatImageView adAppIcon, TextView adAttribute, TextView adBody, Button adCallToAction,
                                TextView adHeadline, FrameLayout adMedia, FrameLayout nativeContent) {
        this.root = root;
        this.adAppIcon = adAppIcon;
        this.adAttribute = adAttribute;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adMedia = adMedia;
        this.nativeContent = nativeContent;
    }
}
