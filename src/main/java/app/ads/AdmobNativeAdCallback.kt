/*
 * Handles a loaded onboarding native ad. If the activity is destroyed, the ad is destroyed.
 * Otherwise the ad is stored in the shared Ref, inflated into the onboarding layout, filled by the
 * binder and made the only child of frameLayout.
 */
package app.ads

import android.app.Activity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.onboarding.ui.NativeAdBinder
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.jvm.internal.Ref
import videoplayer.movies.videoeditor.hd.R

class AdmobNativeAdCallback(
    private val activity: Activity,
    private val admobNativeAd: Ref.ObjectRef<NativeAd?>,
    private val inflater: LayoutInflater,
    populateAdView: NativeAdBinder,
    private val frameLayout: ConstraintLayout
) : NativeAd.OnNativeAdLoadedListener {
    private val layoutId = R.layout.native_ad_onboarding_layout
    /**
     * NativeAdBinder must be a (NativeAd, NativeAdView) -> Unit for this assignment to compile.
     */
    private val populateAdView: (NativeAd, NativeAdView) -> Unit = populateAdView

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        if (activity.isDestroyed) {
            nativeAd.destroy()
            return
        }

        try {
            // Stored before inflating, so the caller's Ref holds the ad even if the steps below
            // fail.
            admobNativeAd.element = nativeAd
            val adView = inflater.inflate(layoutId, null) as NativeAdView
            populateAdView(nativeAd, adView)

            frameLayout.removeAllViews()
            frameLayout.addView(adView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
