package splash;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.splash.SplashAdController;
import videoplayer.movies.videoeditor.hd.activities.splash.SplashActivity;

/**
 * Consent callbacks of the splash: a successful update goes on to the consent form (if one is
 * required); the form's result, or a failed update, ends in SplashAdController.checkConsent.
 */
public final class SplashAdListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentForm.OnConsentFormDismissedListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, this);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        new SplashAdController(this.activity).checkConsent(error);
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        new SplashAdController(this.activity).checkConsent(error);
    }
}
