/*
 * Fills an AdMob native ad layout by looking up the headline, body, call-to-action, icon and media
 * views by ID and registering them on the NativeAdView. It then copies each matching asset from
 * the NativeAd into them and hands the ad to the view last. An absent asset hides its view.
 */
package app.fragments

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import videoplayer.movies.videoeditor.hd.R

/**
 * Can be passed wherever a (NativeAd, NativeAdView) -> Unit is expected, and the fragment is read
 * only for its log tag.
 */
class NativeAdPopulator(private val fragment: VideosFragment) : (NativeAd, NativeAdView) -> Unit {
    /** The function-reference form (arity, receiver, owner, name, signature, flags) that LoadNativeAdCoroutine builds. */
    constructor(arity: Int, fragment: VideosFragment, owner: Class<*>, name: String, signature: String, flags: Int) : this(fragment)

    override fun invoke(nativeAd: NativeAd, view: NativeAdView) {
        Log.d(fragment.TAG, "populateNativeAdView: Populate Native Ad Top")

        // Find and assign views
        view.mediaView = view.findViewById<MediaView>(R.id.adMedia)
        view.headlineView = view.findViewById(R.id.adHeadline)
        view.bodyView = view.findViewById(R.id.adBody)
        view.callToActionView = view.findViewById(R.id.adCallToAction)
        view.iconView = view.findViewById(R.id.adAppIcon)

        // Populate headline
        val headline = view.headlineView
        if (headline != null) {
            // INVISIBLE keeps the headline's space in the layout, while the media view below
            // collapses with GONE.
            if (nativeAd.headline == null) {
                headline.visibility = View.INVISIBLE
            } else {
                (view.headlineView as TextView).text = nativeAd.headline
            }
        }

        // Populate call to action
        val cta = view.callToActionView
        // There is no null branch here, so the call to action goes straight into the Button's
        // text. The cast throws if that view is not a Button.
        if (cta != null) {
            (cta as Button).text = nativeAd.callToAction
        }

        // Populate body
        val body = view.bodyView
        if (body != null) {
            if (nativeAd.body == null) {
                body.visibility = View.INVISIBLE
            } else {
                (body as TextView).text = nativeAd.body
            }
        }

        // Populate icon
        val icon = view.iconView
        if (icon != null) {
            val iconImage: NativeAd.Image? = nativeAd.icon
            if (iconImage == null) {
                icon.visibility = View.INVISIBLE
            } else {
                (icon as ImageView).setImageDrawable(iconImage.drawable)
            }
        }

        // Populate media
        val media = view.mediaView
        if (media != null) {
            if (nativeAd.mediaContent == null) {
                media.visibility = View.GONE
            } else {
                media.setMediaContent(nativeAd.mediaContent)
            }
        }

        // Set the native ad
        view.setNativeAd(nativeAd)
    }
}
