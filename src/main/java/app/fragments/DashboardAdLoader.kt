/*
 * Starts two ad loads for the dashboard that hosts a VideosFragment: a bottom banner behind a
 * shimmer placeholder, and a native ad for the exit dialog. Each step needs the fragment's
 * activity to be a DashBoardActivity and is skipped otherwise. The banner also needs the
 * mainScreenBottomBanner flag, and the native ad needs an active network plus the remote
 * exitdialog_native flag. AdConfigCoroutine calls this inside a main-dispatcher block, since it
 * touches views.
 */
package app.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import app.ads.AdClickListener
import app.ads.RemoteFlags
import app.ads.AdFlags
import app.splash.SplashUnitLambda
import videoplayer.movies.videoeditor.hd.activities.dashBoard.DashBoardActivity

class DashboardAdLoader(val fragment: VideosFragment) {

    fun load() {
        val dashBoard = fragment.activity as? DashBoardActivity
        // The as? cast yields null when the fragment has no activity or has a different host,
        // which skips the banner rather than throwing.
        if (dashBoard != null && AdFlags.mainScreenBottomBanner) {

            // Show the shimmer while the banner loads
            val shimmer = dashBoard.binding.shimmerBanner as ShimmerFrameLayout
            shimmer.visibility = View.VISIBLE

            val adContainer = dashBoard.adContainer
            val adUnitId = "YOUR_BANNER_AD_UNIT_ID"

            // loadAd receives the container and the shimmer just made visible; what happens on
            // load or failure is left to the two SplashUnitLambda values.
            dashBoard.loadAd(
                activity = dashBoard,
                layoutBanner = adContainer,
                adUnitId = adUnitId,
                shimmerLayout = shimmer,
                onLoaded = SplashUnitLambda.NO_OP,
                onFailed = SplashUnitLambda.NO_OP_ALT
            )
        }

        // Preload the native ad used by the exit dialog
        val activity3 = fragment.activity as? DashBoardActivity
        // Checked separately from the banner branch, so the exit-dialog preload still runs when
        // the banner flag is off.
        if (activity3 != null) {
            val connectivityManager =
                activity3.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Only proceed if there's an active network that is connected or connecting
            val hasConnection = connectivityManager.activeNetworkInfo != null &&
                    connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting

            // With no connection, neither the flag fetch nor the ad request happens.
            if (hasConnection) {
                // Ensure remote flags are initialized
                RemoteFlags.initializer.getRemoteFlags(activity3)

                if (RemoteFlags.getBooleanFlag("exitdialog_native")) {
                    val adContainer = activity3.adClass
                    // Build the native ad for the exit dialog
                    val adLoader = AdLoader.Builder(
                        activity3,
                        "YOUR_NATIVE_AD_UNIT_ID"
                    )
                        .forNativeAd(NativeAdLoaded(activity3, 7, adContainer))
                        .withNativeAdOptions(
                            NativeAdOptions.Builder()
                                .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                                .build()
                        )
                        .withAdListener(AdClickListener(adContainer))
                        .build()

                    // loadAd returns at once; results arrive later through the NativeAdLoaded and
                    // AdClickListener callbacks.
                    adLoader.loadAd(AdRequest.Builder().build())
                }
            }
        }
    }
}
