/*
 * Shows a web page in a full-screen WebView with a back button above it. onCreate inflates the
 * layout and looks up its three child views one by one, and it builds the binding only when all
 * three exist; otherwise it throws an exception naming the first view it could not find. A click
 * on the back button logs an analytics event and then goes through onBackPressed. onBackPressed
 * walks back through the WebView's own page history before it lets the activity close.
 */
package videoplayer.movies.videoeditor.hd.activities.privacy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import ads.BaseActivity;

import databinding.ActivityPrivacyPolicyBinding;

import app.support.ViewBindings;


import videoplayer.movies.videoeditor.hd.R;

public final class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {
    public ActivityPrivacyPolicyBinding binding;
    public FirebaseAnalytics firebaseAnalytics;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent and is not attached, so setContentView below is
        // what places it on screen.
        View rootView = getLayoutInflater().inflate(R.layout.activity_privacy_policy, null, false);
        // Tracks the view that is looked up, for the error message below
        int missingId = R.id.btnBack;
        ImageView btnBack = (ImageView) ViewBindings.findChildViewById(R.id.btnBack, rootView);
        if (btnBack != null) {
            // This is reached only when btnBack was found. For example, if btnBack and
            // privacyWebView exist but topConstraintLayout does not, missingId ends as
            // R.id.topConstraintLayout and the message names that view.
            missingId = R.id.privacyWebView;
            WebView privacyWebView = (WebView) ViewBindings.findChildViewById(R.id.privacyWebView, rootView);
            if (privacyWebView != null) {
                missingId = R.id.topConstraintLayout;
                ConstraintLayout topConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(R.id.topConstraintLayout, rootView);
                if (topConstraintLayout != null) {
                    // The root view is cast to ConstraintLayout, so the layout's root element must
                    // be one or the cast throws.
                    binding = new ActivityPrivacyPolicyBinding((ConstraintLayout) rootView, btnBack, privacyWebView, topConstraintLayout);
                    setContentView((ConstraintLayout) rootView);

                    // Initialize Firebase Analytics
                    firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);

                    ((WebView) binding.privacyWebView).setWebViewClient(new WebViewClient());
                    ((WebView) binding.privacyWebView).loadUrl("https://policy.example/home");
                    ((WebView) binding.privacyWebView).getSettings().setJavaScriptEnabled(true);

                    WebSettings webSettings = ((WebView) binding.privacyWebView).getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setSupportZoom(true);
                    ((ImageView) binding.btnBack).setOnClickListener((View.OnClickListener)this);
                    // Returning here skips the throw below, which is reached only when one of the
                    // three lookups returned null.
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public void onClick(View v) {
        if (v != null && v.getId() == R.id.btnBack) {
            // firebaseAnalytics is set in onCreate, so this handler relies on onCreate having
            // finished; the event is logged with no parameters before navigating.
            firebaseAnalytics.logEvent("HistoryActivity_click_btnBack", null);
            onBackPressed();
        }

    }

    public void onBackPressed() {
        // For example, after the user follows one link from the first page, the first back press
        // returns to that page and the second one closes the activity.
        if (((WebView) binding.privacyWebView).canGoBack()) {
            ((WebView) binding.privacyWebView).goBack();
        } else {
            super.onBackPressed();
        }

    }
}
