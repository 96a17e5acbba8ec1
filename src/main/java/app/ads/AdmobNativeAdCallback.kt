package app.ads

import android.app.Activity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.onboarding.ui.NativeAdBinder
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.cr
import kotlin.jvm.internal.Ref
import nativead.NativeAdLoadedListener
import videoplayer.movies.videoeditor.hd.R

/**
 * Keeps the loaded ad in the caller's shared reference and shows it in the onboarding native
 * layout.
 */
class AdmobNativeAdCallback(
    private val activity: Activity,
    private val admobNativeAd: Ref.ObjectRef<cr?>,
    private val inflater: LayoutInflater,
    populateAdView: NativeAdBinder,
    private val frameLayout: ConstraintLayout
) : NativeAdLoadedListener {
    private val layoutId = R.layout.native_ad_onboarding_layout
    /**
     * NativeAdBinder must be a (cr, NativeAdView) -> Unit for this assignment to compile.
     */
    private val populateAdView: (cr, NativeAdView) -> Unit = populateAdView

    override fun onNativeAdLoaded(nativeAd: cr) {
        // The shared reference is not updated when the activity is already destroyed.
        if (activity.isDestroyed) {
            nativeAd.a()
            return
        }

        try {
            // Stored before inflating, so the caller holds the ad even if building its view fails.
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
