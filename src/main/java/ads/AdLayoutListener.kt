/*
 * Sizes and loads an anchored adaptive banner once the container has been laid out, then detaches
 * itself. The shared boolean ref is a one-shot guard: the first layout pass that gets past it
 * loads the ad and sets it, and any later pass returns at once. After the load request, a
 * ShimmerHidingAdListener is attached to the AdView with the no-op callbacks and the host
 * activity.
 */
package ads

import android.os.Build
import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.splash.SplashUnitLambda
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlin.jvm.internal.Ref
import videoplayer.movies.videoeditor.hd.activities.splash.SplashActivity

class AdLayoutListener(
    val holder: Ref.BooleanRef,
    val container: LinearLayout,
    val activity: SplashActivity,
    val host: SplashActivity,
    val adView: AdView,
    val shimmerLayout: ShimmerFrameLayout,
) : ViewTreeObserver.OnGlobalLayoutListener {

    val adUnitId = "ca-app-pub-0000000000000000/0000000000"
    val onLoaded = SplashUnitLambda.NO_OP
    val onFailed = SplashUnitLambda.NO_OP_ALT

    override fun onGlobalLayout() {
        if (holder.element) return
        val origWidth = container.width.toFloat()
        // Falls back to the window width while the container is not measured yet
        val screenWidth = Build.VERSION.SDK_INT.let { sdk ->
            if (sdk >= Build.VERSION_CODES.R) {
                val metrics = activity.windowManager.currentWindowMetrics
                val bounds = metrics.bounds
                if (origWidth != 0f) origWidth else bounds.width().toFloat()
            } else {
                val display = activity.windowManager.defaultDisplay
                val metrics = DisplayMetrics()
                display.getMetrics(metrics)
                if (origWidth != 0f) origWidth else display.width.toFloat()
            }
        }
        val scaleDensity = activity.resources.displayMetrics.density
        // Converts pixels to dp, which the adaptive size call expects; for example, 1080 px at
        // density 2.625 gives 411.43, truncated to 411 dp.
        val adWidth = (screenWidth / scaleDensity).toInt()
        // Only the width is supplied here; the banner height comes from the ad SDK for that width
        // in the current orientation.
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(host, adWidth)
        adView.setAdSize(adSize)
        adView.adUnitId = adUnitId

        val adRequestBuilder = AdRequest.Builder()
        val adRequest = adRequestBuilder.build()
        adView.loadAd(adRequest)

        // Removing the listener and setting the flag together keep later layout passes from
        // loading a second ad.
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        holder.element = true
        adView.adListener = ShimmerHidingAdListener(
            shimmerLayout,
            onLoaded,
            host,
            onFailed,
            1
        )
    }
}
