package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import app.core.callbacks.DelayedTask
import p8.PlayerListener
import ads.BaseActivity
import android.view.View.OnClickListener
import w4.SheetDialog

class VideosPlayerActivity :BaseActivity(), OnClickListener, PlayerListener {



    var isFullscreen = false
    var videoList: MutableList<Any>? = mutableListOf()
    lateinit var bottomSheet: SheetDialog
    var bottomOverlay: View? = null
    var headerView: View? = null
    var playerView: PlayerView? = null
    var shimmerLayout: ShimmerFrameLayout? = null
    var landscapeInfoLayout: ConstraintLayout? = null
    var layoutLandBottomBar: ConstraintLayout? = null
    var descriptionScroll: ScrollView? = null
    var enterFullscreenIcon: ImageView? = null
    var exitFullscreenIcon: ImageView? = null
    var landscapeControlsIcon: ImageView? = null
    var brightnessIcon: ImageView? = null
    var landLockIcon: ImageView? = null
    var speedLabel: TextView? = null
    var controlsContainer: LinearLayout? = null
    var layoutLandControlsTop: LinearLayout? = null
    var layoutLandShare: ConstraintLayout? = null
    /**
     * Set true on entering landscape and false on returning to portrait.
     */
    var controlsLockedFlag = false


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Any other orientation value leaves the layout and flags unchanged.
        when (newConfig.orientation) {

            Configuration.ORIENTATION_LANDSCAPE -> {
                isFullscreen = true
                controlsLockedFlag = true
                playerView?.showController()
                // controlsContainer and layoutLandControlsTop must be bound before any rotation,
                // because the cast to a non-null MarginLayoutParams throws if either the view or
                // its params is null.
                val bottomLp = controlsContainer?.layoutParams as ViewGroup.MarginLayoutParams
                // Margins here are raw pixels, not dp, so the spacing looks different on each
                // screen density.
                bottomLp.bottomMargin = 25
                // Assigning layoutParams back makes the view lay itself out again with the new
                // margin.
                controlsContainer?.layoutParams = bottomLp

                val topLp = layoutLandControlsTop?.layoutParams as ViewGroup.MarginLayoutParams
                topLp.topMargin = 10
                layoutLandControlsTop?.layoutParams = topLp
                setLandscapeLayout()

                enterFullscreenIcon?.visibility = View.GONE
                exitFullscreenIcon?.visibility = View.VISIBLE
                landscapeControlsIcon?.visibility = View.VISIBLE

                bottomOverlay?.visibility = View.VISIBLE
                headerView?.visibility = View.VISIBLE
                speedLabel?.visibility = View.VISIBLE
                // The brightness control is offered only on API 31 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    brightnessIcon?.visibility = View.VISIBLE
                } else {
                    brightnessIcon?.visibility = View.GONE
                }
                layoutLandBottomBar?.visibility = View.GONE
                landLockIcon?.visibility = View.GONE
                landscapeInfoLayout?.visibility = View.VISIBLE
                layoutLandShare?.visibility = View.GONE
                // bottomSheet is lateinit, so it must be set before the first switch to landscape
                // or this call throws.
                bottomSheet.dismiss()
                // With sticky immersive mode, a swipe shows the bars for a moment and they hide
                // again.
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

                // Runs the activity's delayed action 5 once the rotation has settled
                android.os.Handler().postDelayed(DelayedTask(this, 5), 500L)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                isFullscreen = false
                val lp = controlsContainer?.layoutParams as ViewGroup.MarginLayoutParams

                val resources: Resources = getResources()
                // getIdentifier returns 0 when the platform defines no such dimen, so the margin
                // then falls back to 30 px alone.
                val navBarResId = resources.getIdentifier("navigation_bar_height", "dimen", "android")

                val extraBottom = if (navBarResId > 0) {
                    resources.getDimensionPixelSize(navBarResId)
                } else 0

                // For example, a 144 px navigation bar gives a bottom margin of 174 px.
                val totalBottomMargin = extraBottom + 30
                lp.bottomMargin = totalBottomMargin

                controlsContainer?.layoutParams = lp


                val topLp = layoutLandControlsTop?.layoutParams as ViewGroup.MarginLayoutParams
                topLp.topMargin = 33
                layoutLandControlsTop?.layoutParams = topLp
                setPortraitLayout()
                controlsLockedFlag = false
                exitFullscreenIcon?.visibility = View.GONE
                enterFullscreenIcon?.visibility = View.VISIBLE
                landscapeControlsIcon?.visibility = View.GONE
                bottomOverlay?.visibility = View.GONE
                headerView?.visibility = View.GONE
                speedLabel?.visibility = View.GONE
                brightnessIcon?.visibility = View.GONE
                landLockIcon?.visibility = View.VISIBLE
                layoutLandBottomBar?.visibility = View.VISIBLE
                landscapeInfoLayout?.visibility = View.GONE
                descriptionScroll?.visibility = View.GONE
                layoutLandShare?.visibility = View.VISIBLE
                // Runs the activity's delayed action 4 once the rotation has settled
                android.os.Handler().postDelayed(DelayedTask(this, 4), 500L)
            }
        }
    }


}
