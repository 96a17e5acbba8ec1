/*
 * Loads and shows Google Mobile Ads interstitial and native ads for one context. Interstitial ads
 * live in companion fields shared by every instance. The show methods act on whatever ad is stored
 * there and attach a new callback object just before each show. loadInterstitialAd only starts a
 * request, and its result goes to InterstitialLoadCallback. loadNativeAd checks connectivity, then
 * builds an AdLoader that passes each loaded ad to NativeAdPopulateCallback for the frame layout
 * and reports load events to ShimmerAdListener.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass

class AdManager(val context: Context) {
    /**
     * The application context must be a MyApplicationClass, or construction throws
     * ClassCastException.
     */
    @JvmField val app: MyApplicationClass = context.applicationContext as MyApplicationClass
    @JvmField var nativeAd: NativeAd? = null

    fun showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd?.setFullScreenContentCallback(InterstitialCallback(this))
            // The context must be an Activity here, or the cast throws.
            interstitialAd?.show(context as Activity)
        } else {
            Log.d("TAGS", "The interstitial ad wasn't ready yet.")
        }
    }

    fun showSplashAd(activity: Activity, intent: Intent?) {
        if (splashInterstitialAd != null) {
            splashInterstitialAd?.setFullScreenContentCallback(SplashInterstitialCallback(this, activity, intent))
            // Shows on the manager's context rather than on the activity argument, which only goes
            // to the callback along with the intent.
            splashInterstitialAd?.show(context as Activity)
        } else {
            // With no splash ad ready, navigation goes ahead at once and the splash activity is
            // closed.
            activity.startActivity(intent)
            activity.finish()
            Log.d("TAGS", "The interstitial Splash ad wasn't ready yet.")
        }
    }

    fun loadInterstitialAd() {
        // Set before the request completes, so true means a load was started, not that an ad is
        // ready.
        isInitialized = true
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            context,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            InterstitialLoadCallback(0)
        )
    }

    fun loadNativeAd(
        activity: FragmentActivity,
        frameLayout: ConstraintLayout,
        shimmerLayout: ShimmerFrameLayout,
        populateAdView: (NativeAd, NativeAdView) -> Unit
    ) {
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When offline, both the ad frame and its shimmer placeholder are hidden and no request is
        // made.
        if (connectivityManager.activeNetworkInfo == null || !connectivityManager.activeNetworkInfo!!
                .isConnectedOrConnecting
        ) {
            frameLayout.visibility = View.GONE
            shimmerLayout.visibility = View.GONE
            return
        }
        val inflater = LayoutInflater.from(activity)
        val builder: AdLoader.Builder
        builder = AdLoader.Builder(
            activity,
            "YOUR_NATIVE_AD_UNIT_ID"
        )
        builder.forNativeAd(
            NativeAdPopulateCallback(
                activity,
                inflater,
                R.layout.native_ad_videofragment_layout,
                populateAdView,
                frameLayout,
                1
            )
        )

        // Video ads start with sound, and custom controls (custom mute) are requested.
        val adOptions = VideoOptions.Builder()
            .setCustomControlsRequested(true)
            .setStartMuted(false)
            .setClickToExpandRequested(false)
            .build()
        builder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(adOptions).build())
        builder.withAdListener(
            ShimmerAdListener(
                frameLayout,
                shimmerLayout,
                this,
                2
            )
        )
        val adLoader = builder.build()
        // Loading is asynchronous, and results arrive only through the listener objects registered
        // above.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    companion object {
        @JvmField
        var interstitialAd: InterstitialAd? = null

        @JvmField
        var splashInterstitialAd: InterstitialAd? = null

        @JvmField
        var isInitialized: Boolean = false
    }
}
