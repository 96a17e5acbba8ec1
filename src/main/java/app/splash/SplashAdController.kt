/*
 * Once the user-consent check finishes, decides which splash-screen ads to request. If ads may be
 * requested, remote flags choose whether to add a bottom banner and whether to load an
 * interstitial. The banner's view is handed, with its shimmer placeholder, to a global-layout
 * listener on the container. The controller reads and writes the activity's fields directly and
 * finishes by resetting the activity's timer.
 */
package app.splash

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import app.ads.InterstitialLoadCallback
import app.ads.RemoteFlags
import ads.AdLayoutListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.FormError
import kotlin.jvm.internal.Ref
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.splash.SplashActivity

class SplashAdController(val activity: SplashActivity) {

    fun checkConsent(formError: FormError?) {
        // With a null formError both parts format as null, yet the warning is still logged.
        val errorMessage =
            String.format("%s: %s", formError?.errorCode, formError?.message)
        Log.w(activity.TAG, errorMessage)

        // Without consent to request ads nothing else runs here, not even the timer reset.
        if (activity.consentInformation.canRequestAds()) {
            activity.timerDuration = 13000
            val flagStore = RemoteFlags.initializer
            flagStore.getRemoteFlags(activity)
            // The interstitial flag is read after the first flag fetch, the banner flag after the
            // second.
            val splashInterAdShow = RemoteFlags.getBooleanFlag("Splash_inter")
            flagStore.getRemoteFlags(activity)

            if (RemoteFlags.getBooleanFlag("splash_bottombanner")) {
                val container: View = activity.findViewById(R.id.adContainer)
                activity.viewIncludeBanner = container as LinearLayout
                (activity.binding.shimmerBanner as ShimmerFrameLayout).visibility = View.VISIBLE
                val layoutView = activity.viewIncludeBanner
                val shimmer = activity.binding.shimmerBanner as ShimmerFrameLayout
                val bannerView = AdView(activity)
                layoutView.addView(bannerView)
                // State shared with the layout listener across layout passes
                val layoutState = Ref.BooleanRef()
                layoutView.viewTreeObserver.addOnGlobalLayoutListener(
                    AdLayoutListener(layoutState, layoutView, activity, activity, bannerView, shimmer)
                )
                activity.adView = bannerView

            }
            if (splashInterAdShow) {
                // The interstitial is requested only when an active network is connected or
                // connecting; otherwise it is skipped without logging.
                val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (cm.activeNetworkInfo != null) {
                    val activeNetwork = cm.activeNetworkInfo!!
                    if (activeNetwork.isConnectedOrConnecting) {
                        Log.d(activity.TAG, "checkConsentFunction: check for call ad")
                        val adClass = activity.adClass
                        val request = AdRequest.Builder().build()
                        val callback = InterstitialLoadCallback(1)
                        InterstitialAd.load(
                            adClass.context,
                            "YOUR_INTERSTITIAL_AD_UNIT_ID",
                            request,
                            callback
                        )
                    }
                }
            }
            // Reached whenever ads may be requested, whether or not either ad was set up.
            activity.resetTimer()
        }
    }
}
