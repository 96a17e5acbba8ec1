/*
 * Runs a two-tab dashboard in which the bottom navigation bar switches between a videos fragment
 * and a settings fragment by showing one and hiding the other in a shared container. Both
 * fragments are attached once in onCreate, and currentFragment records which one is visible so
 * that the navigation listener and onBackPressed agree. Pressing back on the settings tab returns
 * to videos. Pressing back on the videos tab opens an exit bottom sheet filled with the ad
 * manager's native ad when it holds one, and otherwise a simple exit dialog. The sheet is
 * dismissed on pause, and the native ad is destroyed along with the activity.
 */
package videoplayer.movies.videoeditor.hd.activities.dashBoard

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ads.BaseActivity
import app.ads.AdManager
import app.fragments.SettingFragment
import app.fragments.VideosFragment
import app.ui.click.DashBoardClickListener
import app.util.AppUtils
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.databinding.ActivityDashBoardBinding

class DashBoardActivity : BaseActivity() {

    lateinit var binding: ActivityDashBoardBinding
    lateinit var adClass: AdManager

    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var adContainer: LinearLayout
    private lateinit var bottomNavigationView: BottomNavigationView

    @JvmField
    val videosFragment = VideosFragment()
    @JvmField
    val homeFragment = SettingFragment()
    @JvmField
    var currentFragment: Fragment = videosFragment
    @JvmField
    val fragmentManager: FragmentManager = supportFragmentManager

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Callback handler for bottom navigation item selection.
     * Handles switching between different sections (Videos, Home, etc.).
     * Used as a listener for when a navigation item is selected.
     */
    private val navigationListener =
        BottomNavigationView.OnNavigationItemSelectedListener { menuitem ->
            when (menuitem.itemId) {
                R.id.navigation_videos -> {
                    // Showing one fragment and hiding the other keeps both fragments attached, so
                    // each keeps its state across tab switches. Returning true lets the bar mark
                    // the item as selected.
                    fragmentManager.beginTransaction().apply {
                        show(videosFragment)
                        hide(homeFragment)
                        addToBackStack(null)
                        commit()
                    }
                    currentFragment = videosFragment
                    return@OnNavigationItemSelectedListener true
                }

                R.id.navigation_home -> {
                    fragmentManager.beginTransaction().apply {
                        show(homeFragment)
                        hide(videosFragment)
                        addToBackStack(null)
                        commit()
                    }
                    currentFragment = homeFragment
                    return@OnNavigationItemSelectedListener true
                }

                else -> return@OnNavigationItemSelectedListener false
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        binding = ActivityDashBoardBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Initialize and show default fragment
        fragmentManager.beginTransaction().apply {
            // replace clears the container and puts videos in it under tag "1". The next
            // transaction adds settings under tag "2" and hides it in the same commit, so only
            // videos is visible afterwards.
            replace(R.id.fragment_container, videosFragment, "1")
            commit()
        }
        fragmentManager.beginTransaction().apply {
            add(R.id.fragment_container, homeFragment, "2")
            hide(homeFragment)
            commit()
        }

        firebaseAnalytics = Firebase.analytics
        bottomSheetDialog = BottomSheetDialog(this)
        adContainer = findViewById(R.id.adContainer)

        adClass = AdManager(this)

        bottomNavigationView = binding.bottomNavigation
        // The listener is registered only after both fragments have been added, so a selection
        // always finds both of them in the container.
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener)
    }


    override fun onBackPressed() {

        // Custom handling runs only while the activity is not finishing, destroyed or changing
        // configuration. In every other state the default back behaviour runs.
        if (!isFinishing && !isDestroyed && !isChangingConfigurations) {
            if (currentFragment == videosFragment) {
                // When the sheet is already showing, this press does nothing, so a second view is
                // not built for a sheet that is open.
                if (!bottomSheetDialog.isShowing) {
                    val dialogView =
                        layoutInflater.inflate(R.layout.exit_bottom_sheet_layout_new, null)
                    val crossButton = dialogView.findViewById<ImageView>(R.id.crossButton)

                    // With no native ad, or if any step of building the ad view throws, the user
                    // gets AppUtils' simple exit dialog in place of the sheet.
                    if (adClass.nativeAd != null) {
                        try {
                            val adContainer =
                                dialogView.findViewById<ConstraintLayout>(R.id.adNative)

                            val nativeAdView = layoutInflater.inflate(
                                R.layout.native_ad_language_layout,
                                null
                            ) as NativeAdView

                            adClass.nativeAd?.let {
                                populateNativeAdView(it, nativeAdView)
                            }

                            adContainer.removeAllViews()
                            adContainer.addView(nativeAdView)

                            bottomSheetDialog.setContentView(dialogView)
                            bottomSheetDialog.show()

                            val exitButton =
                                dialogView.findViewById<ConstraintLayout>(R.id.exitButton)

                            // The exit button gets code 0, while the cross button gets code 1.
                            // DashBoardClickListener tells the two buttons apart by this code.
                            exitButton.setOnClickListener(DashBoardClickListener(this, 0))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppUtils.showSimpleExitDialog(this)
                        }
                    } else {
                        AppUtils.showSimpleExitDialog(this)
                    }

                    crossButton.setOnClickListener(DashBoardClickListener(this, 1))
                }
            } else {
                if (currentFragment == homeFragment) {

                    // Going back from settings shows videos again without adding a back stack
                    // entry. Setting selectedItemId afterwards brings the bar in line, and
                    // BottomNavigationView also calls navigationListener for that change, which
                    // repeats the videos transaction.
                    fragmentManager.beginTransaction().apply {
                        hide(homeFragment)
                        show(videosFragment)
                        commit()
                    }
                    currentFragment = videosFragment
                    bottomNavigationView.selectedItemId = R.id.navigation_videos

                }
            }

        } else {
            super.onBackPressed()

        }
    }


    override fun onDestroy() {
        super.onDestroy()


        // adClass is assigned in onCreate, and this call releases whatever native ad it still
        // holds.
        adClass.nativeAd?.destroy()


    }

    override fun onPause() {
        super.onPause()
        // Dismissing the sheet here stops it from staying attached while the activity is in the
        // background. The next back press on videos builds it again from scratch.
        if (bottomSheetDialog.isShowing) {
            bottomSheetDialog.dismiss()
        }
    }


    /**
     * Maps each asset view in native_ad_language_layout onto the NativeAdView by id and fills it
     * from the ad. Registering the views with the NativeAdView lets the ads SDK track impressions
     * and clicks on them. If the headline view is missing or is not a TextView, the cast throws,
     * and the catch in onBackPressed falls back to the simple dialog.
     */
    private fun populateNativeAdView(
        nativeAd: NativeAd, adView: NativeAdView
    ) {

        // Set the media view.
        adView.mediaView = adView.findViewById(R.id.adMedia)

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.adHeadline)
        adView.bodyView = adView.findViewById(R.id.adBody)
        adView.callToActionView = adView.findViewById(R.id.adCallToAction)
        adView.iconView = adView.findViewById(R.id.adAppIcon)

        (adView.headlineView as TextView).text = nativeAd.headline

        adView.callToActionView?.let {
            (it as Button).text = nativeAd.callToAction
        }

        adView.bodyView?.let {
            // A missing body or icon is made INVISIBLE, so the layout keeps its space. Missing
            // media is set to GONE, which collapses that area entirely.
            if (nativeAd.body == null) {
                it.visibility = View.INVISIBLE
            } else {
                (it as TextView).text = nativeAd.body
            }
        }

        adView.iconView?.let {
            val icon = nativeAd.icon
            if (icon == null) {
                it.visibility = View.INVISIBLE
            } else {
                (it as ImageView).setImageDrawable(icon.drawable)
            }
        }


        adView.mediaView?.let {
            if (nativeAd.mediaContent == null) {
                it.visibility = View.GONE
            } else {
                it.mediaContent = nativeAd.mediaContent
            }
        }

        // This call comes last so the ad is bound after every asset view has been assigned and
        // filled.
        adView.setNativeAd(nativeAd)
    }

}
