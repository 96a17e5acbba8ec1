/*
 * Holds the privacy page's root layout, back button, web view and top bar exactly as the
 * constructor receives them. Nothing here looks up views or checks for null. getRoot returns the
 * root layout.
 */
package databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of R.layout.activity_privacy_policy, written by hand; PrivacyPolicyActivity looks the views up. */
public final class ActivityPrivacyPolicyBinding {
    public final ConstraintLayout rootView;
    public final ImageView btnBack;
    public final WebView privacyWebView;
    public final ConstraintLayout topConstraintLayout;

    public ActivityPrivacyPolicyBinding(ConstraintLayout rootView, ImageView btnBack, WebView privacyWebView,
                                        ConstraintLayout topConstraintLayout) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.privacyWebView = privacyWebView;
        this.topConstraintLayout = topConstraintLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
