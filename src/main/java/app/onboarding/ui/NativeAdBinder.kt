/*
 * Fills a NativeAdView from a NativeAd when invoked as a two-argument function. It finds the asset
 * views by id inside the ad view, copies the ad's headline, call to action, body, icon and media
 * into them, then hands the ad to the view. Only receiver is kept from the constructor, and it
 * must be an OnBoardingActivity or the cast throws ClassCastException.
 */
package app.onboarding.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import listeners.HierarchyChangeListener
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.onBoarding.OnBoardingActivity

class NativeAdBinder(
    arity: Int,
    val receiver: Any?,
    dClass: Class<*>?,
    name: String,
    signature: String,
    flag: Int
) :
    Function2<NativeAd, NativeAdView, Unit> {

    override fun invoke(p1: NativeAd, p2: NativeAdView) {
        (this.receiver as OnBoardingActivity).apply {

            // Each asset view is assigned first because the null checks below test what
            // findViewById returned, so a layout without that id skips that asset.
            p2.mediaView = p2.findViewById(R.id.adMedia)
            p2.headlineView = p2.findViewById(R.id.adHeadline)
            p2.bodyView = p2.findViewById(R.id.adBody)
            p2.callToActionView = p2.findViewById(R.id.adCallToAction)
            p2.iconView = p2.findViewById(R.id.adAppIcon)


            (p2.headlineView as TextView).text = p1.headline

            if (p2.callToActionView != null) {
                (p2.callToActionView as Button).text = p1.callToAction
            }

            if (p2.bodyView != null) {
                // A missing body or icon hides its view but keeps its space (INVISIBLE), while
                // missing media below uses GONE and collapses it.
                if (p1.body == null) {
                    p2.bodyView!!.visibility = View.INVISIBLE
                } else {
                    (p2.bodyView as TextView).text = p1.body
                }
            }

            if (p2.iconView != null) {
                val iconImage = p1.icon

                if (iconImage == null) {
                    p2.iconView!!.visibility = View.INVISIBLE
                } else {
                    (p2.iconView as ImageView).setImageDrawable(iconImage.drawable)
                }
            }

            if (p2.mediaView != null) {
                if (p1.mediaContent == null) {
                    p2.mediaView!!.visibility = View.GONE
                } else {
                    p2.mediaView!!.setMediaContent(p1.mediaContent)
                }
            }

            val mediaView = p2.mediaView
            mediaView?.setOnHierarchyChangeListener(HierarchyChangeListener(1))

            // Called last, after every asset view is set and filled.
            p2.setNativeAd(p1)
        }
    }
}
