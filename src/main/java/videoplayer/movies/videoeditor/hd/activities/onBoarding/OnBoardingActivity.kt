/*
 * Runs the first-launch onboarding screen: onCreate inflates the layout, looks up each required
 * child view by ID and packs them into the binding, then wires a pager of onboarding pages to a
 * Next button. A remote flag decides whether a native ad slot is shown. When it is and the device
 * reports a connection, an ad loader fills the slot through populateNativeAdView; otherwise the
 * slot and its shimmer are hidden. The preferences editor made in onCreate is kept in a field, so
 * launchMainActivity can later record that onboarding finished before it opens the dashboard.
 */
package videoplayer.movies.videoeditor.hd.activities.onBoarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import videoplayer.movies.videoeditor.hd.databinding.NativeContentBinding
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager.widget.ViewPager

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import videoplayer.movies.videoeditor.hd.databinding.ActivityOnBoardingBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import androidx.core.content.ContextCompat

import app.videolist.OnBoardingPagerAdapter

import app.ads.AdManager
import app.ads.RemoteFlags
import app.ads.ShimmerAdListener

import app.onboarding.ui.PageChangeHandler

import app.support.ViewBindings

import ads.BaseActivity

import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.dashBoard.DashBoardActivity

class OnBoardingActivity : BaseActivity() {
    /**
     * All four lateinit fields are assigned in onCreate, and reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityOnBoardingBinding
    /**
     * Created once from the PlayerPreferences file in onCreate and reused by launchMainActivity,
     * so both writes go to the same file.
     */
    lateinit var prefsEditor: SharedPreferences.Editor
    lateinit var analytics: FirebaseAnalytics
    lateinit var pagerAdapter: OnBoardingPagerAdapter

    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }

    /**
     * Sets the view's width to 13 dp converted to pixels for the current screen density. For
     * example, at density 2.0 the width becomes 26 px, and toInt drops any fractional part.
     * requestLayout makes the new width take effect on the next layout pass.
     */
    fun setFixedWidth(view: View) {
        // Convert dp to pixels
        val widthInDp = 13
        val widthInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, widthInDp.toFloat(), resources.displayMetrics
        )
        view.layoutParams.width = widthInPixels.toInt()
        view.requestLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        // Bind the inflated layout; a missing view aborts with its resource name
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflated with no parent and attached only by setContentView below. Each lookup after
        // this yields the view cast to its expected type or calls missingView. Because missingView
        // returns Nothing, each elvis result stays non-null.
        val rootView = layoutInflater.inflate(R.layout.activity_on_boarding, null, false)
        val btnCta1 = ViewBindings.findChildViewById(R.id.btn_cta1, rootView) as TextView?
            ?: missingView(rootView, R.id.btn_cta1)
        val btnNext = ViewBindings.findChildViewById(R.id.btnNext, rootView) as TextView?
            ?: missingView(rootView, R.id.btnNext)
        val guideLine2 = ViewBindings.findChildViewById(R.id.guideLine2, rootView) as Guideline?
            ?: missingView(rootView, R.id.guideLine2)
        val ivAppIcon1 = ViewBindings.findChildViewById(R.id.iv_app_icon1, rootView) as ImageView?
            ?: missingView(rootView, R.id.iv_app_icon1)
        val ivAppIcon11 = ViewBindings.findChildViewById(R.id.iv_app_icon11, rootView) as ImageView?
            ?: missingView(rootView, R.id.iv_app_icon11)
        val nativeContent = ViewBindings.findChildViewById(R.id.nativeContent, rootView)
            ?: missingView(rootView, R.id.nativeContent)
        // Ad asset views are searched for only inside nativeContent, which must itself be a
        // NativeAdView, as the cast below requires.
        val adAppIcon = ViewBindings.findChildViewById(R.id.adAppIcon, nativeContent) as AppCompatImageView?
            ?: missingView(nativeContent, R.id.adAppIcon)
        val adAttribute = ViewBindings.findChildViewById(R.id.adAttribute, nativeContent) as TextView?
            ?: missingView(nativeContent, R.id.adAttribute)
        val adBody = ViewBindings.findChildViewById(R.id.adBody, nativeContent) as TextView?
            ?: missingView(nativeContent, R.id.adBody)
        val adCallToAction = ViewBindings.findChildViewById(R.id.adCallToAction, nativeContent) as Button?
            ?: missingView(nativeContent, R.id.adCallToAction)
        val adHeadline = ViewBindings.findChildViewById(R.id.adHeadline, nativeContent) as TextView?
            ?: missingView(nativeContent, R.id.adHeadline)
        val adMedia = ViewBindings.findChildViewById(R.id.adMedia, nativeContent) as MediaView?
            ?: missingView(nativeContent, R.id.adMedia)
        // The same NativeAdView is passed twice, once as the binding's root and once as its ad
        // view.
        val nativeAdView = nativeContent as NativeAdView
        val nativeContentBinding = NativeContentBinding(
            nativeAdView, adAppIcon, adAttribute, adBody, adCallToAction, adHeadline, adMedia, nativeAdView
        )
        val nativeFrameAd = ViewBindings.findChildViewById(R.id.nativeFrameAd, rootView) as ConstraintLayout?
            ?: missingView(rootView, R.id.nativeFrameAd)
        val shimmerLayout =
            ViewBindings.findChildViewById(R.id.onBoardingShimmerFrameLayout, rootView) as ShimmerFrameLayout?
                ?: missingView(rootView, R.id.onBoardingShimmerFrameLayout)
        val tvBody1 = ViewBindings.findChildViewById(R.id.tv_body1, rootView) as ImageView?
            ?: missingView(rootView, R.id.tv_body1)
        val tvHeadline1 = ViewBindings.findChildViewById(R.id.tv_headline1, rootView) as ImageView?
            ?: missingView(rootView, R.id.tv_headline1)
        val view1 = ViewBindings.findChildViewById(R.id.view1, rootView)
            ?: missingView(rootView, R.id.view1)
        val view2 = ViewBindings.findChildViewById(R.id.view2, rootView)
            ?: missingView(rootView, R.id.view2)
        val view3 = ViewBindings.findChildViewById(R.id.view3, rootView)
            ?: missingView(rootView, R.id.view3)
        val viewPager = ViewBindings.findChildViewById(R.id.viewPager, rootView) as ViewPager?
            ?: missingView(rootView, R.id.viewPager)
        val root = rootView as ConstraintLayout
        binding = ActivityOnBoardingBinding(
            root, btnCta1, btnNext, guideLine2, ivAppIcon1, ivAppIcon11, nativeContentBinding,
            nativeFrameAd, shimmerLayout, tvBody1, tvHeadline1, view1, view2, view3, viewPager
        )
        // The layout must be attached here, before the findViewById calls in the ad branch below,
        // or those lookups would find nothing.
        setContentView(root)

        analytics = Firebase.analytics
        // init pref editor
        val sharedPrefs = getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)
        prefsEditor = sharedPrefs.edit()

        // For first time installation
        prefsEditor.putBoolean("isFirstInstalled", true)
        // apply writes in the background, and because this runs on every onCreate, the flag is set
        // to true again each time the screen opens.
        prefsEditor.apply()

        // getRemoteFlags is called before onboardingscreen_bottomnative is read. That one flag
        // chooses between the ad branch and hiding nativeFrameAd.
        RemoteFlags.initializer.getRemoteFlags(this)
        val bottomNative = RemoteFlags.getBooleanFlag("onboardingscreen_bottomnative")
        val fragmentManager = supportFragmentManager
        pagerAdapter = OnBoardingPagerAdapter(fragmentManager)
        (binding.viewPager as ViewPager).adapter = pagerAdapter
        if (bottomNative) {
            var adManager: AdManager = AdManager(this)
            val newAdFrame: ConstraintLayout = findViewById(R.id.nativeFrameAd)
            val newAdShimmer: ShimmerFrameLayout = findViewById(R.id.onBoardingShimmerFrameLayout)
            val newNativeAdViewCallback = this::populateNativeAdView
            // The check treats a network that is still connecting as connected. With no active
            // network, both the slot and the shimmer are hidden and no ad request is made.
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean =
                cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnectedOrConnecting
            if (isConnected) {
                val inflater = LayoutInflater.from(this)
                val adLoaderBuilder = AdLoader.Builder(this, "YOUR_AD_UNIT_ID")
                var newFlowNativeAd: NativeAd? = null
                // Runs for each loaded native ad: a new layout_native_banner view is inflated and
                // filled, then it replaces whatever newAdFrame held, so only the latest ad is
                // shown.
                adLoaderBuilder.forNativeAd {
                    newFlowNativeAd = it
                    val adView = inflater.inflate(R.layout.layout_native_banner, null) as NativeAdView
                    newNativeAdViewCallback(newFlowNativeAd!!, adView)
                    newAdFrame.removeAllViews()
                    newAdFrame.addView(adView)
                }
                // Video ads start muted and keep the SDK's own controls, with click-to-expand
                // turned off.
                val videoOptions = VideoOptions.Builder()
                    .setStartMuted(true)
                    .setCustomControlsRequested(false)
                    .setClickToExpandRequested(false)
                    .build()
                adLoaderBuilder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
                adLoaderBuilder.withAdListener(ShimmerAdListener(newAdFrame, newAdShimmer, adManager, 0))
                val adLoader = adLoaderBuilder.build()
                adLoader.loadAd(AdRequest.Builder().build())
            } else {
                newAdFrame.visibility = View.GONE
                newAdShimmer.visibility = View.GONE
            }
        } else {
            (binding.nativeFrameAd as ConstraintLayout).visibility = View.GONE
        }


        // Handle page change
        (binding.viewPager as ViewPager).addOnPageChangeListener(PageChangeHandler(this, 0))

        (binding.btnNext as TextView).setOnClickListener {
            // With N pages the indexes run from 0 to N-1. For N = 3, taps on pages 0 and 1 advance
            // the pager, and a tap on page 2 logs btn_next_click with value "2" and opens the
            // dashboard. With an empty adapter, 0 < -1 is false, so the first tap ends onboarding.
            val currentItem = (binding.viewPager as ViewPager).currentItem
            if (currentItem < (pagerAdapter.count - 1)) {
                (binding.viewPager as ViewPager).currentItem = currentItem + 1
            } else {
                analytics.logEventFormat("btn_next_click", "$currentItem", "OnBoardingActivity")
                launchMainActivity(this)
            }
        }
    }

    /**
     * Registers each asset view with the NativeAdView before filling it. If the banner layout
     * lacks an ID, the view is null and the safe call skips it, while a null icon clears the
     * image. setNativeAd comes last so the ad is bound after its asset views are set.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.headlineView = adView.findViewById(R.id.adHeadline)
        adView.bodyView = adView.findViewById(R.id.adBody)
        adView.callToActionView = adView.findViewById(R.id.adCallToAction)
        adView.iconView = adView.findViewById(R.id.adAppIcon)
        (adView.headlineView as TextView?)?.text = nativeAd.headline
        (adView.bodyView as TextView?)?.text = nativeAd.body
        (adView.callToActionView as Button?)?.text = nativeAd.callToAction
        (adView.iconView as ImageView?)?.setImageDrawable(nativeAd.icon?.drawable)
        adView.setNativeAd(nativeAd)
    }

    // Onboarding is done: the next start goes straight to the dashboard
    private fun launchMainActivity(activity: Activity) {
        // Onboarding is recorded as done before the dashboard starts. finish then removes this
        // screen, so Back from the dashboard does not return here.
        prefsEditor.putBoolean("onBoarding", false).apply()
        activity.startActivity(Intent(activity, DashBoardActivity::class.java))
        activity.finish()
    }

    override fun onBackPressed() {
        // finish follows the default back handling, so the activity ends after it in either case.
        super.onBackPressed()
        finish()
    }
}

// Logs an event with the value and the screen it came from
private fun FirebaseAnalytics.logEventFormat(event: String, value: String, screen: String) =
    logEvent(event, Bundle().apply { putString("value", value); putString("screen", screen) })
