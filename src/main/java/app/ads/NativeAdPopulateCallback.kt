/*
 * Places a loaded native ad into a container. The layout is inflated as a NativeAdView, the
 * populate function fills it, and it replaces all children of frameLayout. If the activity is
 * already destroyed, the ad is destroyed instead and nothing is shown. Errors in inflating or
 * populating are printed and swallowed.
 */
package app.ads

import android.app.Activity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdPopulateCallback(
    private val activity: Activity,
    private val inflater: LayoutInflater,
    private val layoutId: Int,
    private val populateAdView: (NativeAd, NativeAdView) -> Unit,
    private val frameLayout: ConstraintLayout,
    private val mode: Int
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // All three branches run the same steps, so every mode value gives the same result,
        // including values other than 0 and 1.
        when (mode) {
            0 -> {
                // A destroyed activity gets no view; nativeAd.destroy() is called and nothing is
                // attached to its layout.
                if (activity.isDestroyed) {
                    nativeAd.destroy()
                    return
                }
                try {
                    // The cast throws if the layout's root is not a NativeAdView, and the catch
                    // below absorbs it.
                    val adView = inflater.inflate(layoutId, null) as NativeAdView
                    populateAdView(nativeAd, adView)
                    // Clearing first keeps one ad view in the frame, so a later load replaces the
                    // earlier ad instead of stacking on it.
                    frameLayout.removeAllViews()
                    frameLayout.addView(adView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                if (activity.isDestroyed) {
                    nativeAd.destroy()
                    return
                }
                try {
                    val adView = inflater.inflate(layoutId, null) as NativeAdView
                    populateAdView(nativeAd, adView)
                    frameLayout.removeAllViews()
                    frameLayout.addView(adView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                if (activity.isDestroyed) {
                    nativeAd.destroy()
                    return
                }
                try {
                    val adView = inflater.inflate(layoutId, null) as NativeAdView
                    populateAdView(nativeAd, adView)
                    frameLayout.removeAllViews()
                    frameLayout.addView(adView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
