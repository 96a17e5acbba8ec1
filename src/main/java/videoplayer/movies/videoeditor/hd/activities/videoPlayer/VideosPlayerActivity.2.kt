package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.util.Rational
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.internal.ads.mo1
import com.google.firebase.analytics.FirebaseAnalytics

import app.core.callbacks.PlayerOptionClickListener

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.ArrayList

import database.AllVideoDao
import database.PlaylistDao
import database.VideoDao

import listeners.PlayerListener

import ads.AppInstances
import ads.BaseActivity

import filepicker.FileDialogConfig
import filepicker.FilePickerDialog

import app.ads.AdManager

import utils.FileSizeFormatter

import models.VideoItem2

import compat.WindowAttributesCompat

import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass

import advertising.AdLoader

class VideosPlayerActivity : BaseActivity(), View.OnClickListener,
    PlayerListener {




    private var isFullscreen = false
    private var pipHorizontalFlag = false

    private var titleLabel: TextView? = null
    private var currentVideoName: String? = null
    private var speedLabelTop: TextView? = null
    private var speedLabel: TextView? = null

    private var exoPlayer: SimpleExoPlayer? = null
    private var currentVideoIndex = 0
    private var videoItems: ArrayList<VideoItem2> = ArrayList()
    private var filteredVideoItems: ArrayList<VideoItem2> = ArrayList()
    private var playerView: PlayerView? = null
    private lateinit var defaultTimeBar: DefaultTimeBar




    private var descriptionScroll: ScrollView? = null
    private var headerView: View? = null

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var bottomOverlay: View? = null
    private var layoutLandSpeedDivider: ConstraintLayout? = null
    private var screenSize2IconLayout: ConstraintLayout? = null
    private var screenSize3IconLayout: ConstraintLayout? = null
    private var screenSize4IconLayout: ConstraintLayout? = null
    private var layoutPip: ConstraintLayout? = null
    private var layoutZoomOne: ConstraintLayout? = null
    private var layoutZoomTwo: ConstraintLayout? = null
    private var layoutZoomThree: ConstraintLayout? = null
    private var audioManager: AudioManager? = null

    private var playbackIcon: ImageView? = null
    private var brightnessIcon: ImageView? = null
    private var iconFour: ImageView? = null
    private var exitFullscreenIcon: ImageView? = null
    private var enterFullscreenIcon: ImageView? = null
            private lateinit var viewIncludeBanner: LinearLayout
    private var adLoaderSecondary: AdLoader? = null
    private var landscapeInfoLayout: ConstraintLayout? = null
    private var layoutLandBottomBar: ConstraintLayout? = null
    private var layoutLandShare : ConstraintLayout? = null
    private var landLockIcon: ImageView? = null
    private var fillScreenIcon: ImageView? = null
    private var videoFileAdapter: AdManager? = null

    private var playlistDatabase: VideoDao? = null
    private var folderDatabase: AllVideoDao? = null
    private var playerController: PlaylistDao? = null



    private var app: MyApplicationClass? = null
    private var videoList: List<*>? = null

    private val toastHandler = Handler(Looper.getMainLooper())

    // Click handlers swapped onto the resize and loop buttons
    private val enterFullscreenListener = PlayerOptionClickListener(this, 0)
    private val zoomListener = PlayerOptionClickListener(this, 1)
    private val landscapeFullscreenListener = PlayerOptionClickListener(this, 2)
    private val landscapeZoomListener = PlayerOptionClickListener(this, 3)
    private val loopAllListener = PlayerOptionClickListener(this, 4)
    private val loopOneListener = PlayerOptionClickListener(this, 5)

    private var playerWindow: Window? = null
    private val appSettings = AppInstances.getInstance()
    private var landscapeControlsIcon: ImageView? = null
    private lateinit var sharedPreferences: SharedPreferences
    private var subtitleDialog: FilePickerDialog? = null
    private var subtitleFileConfig: FileDialogConfig? = null
    private var isFirstSpeed = false
    private var isSecondSpeed = false
    private var isThirdSpeed = false
    private var isFourthSpeed = false

    private var playbackParameters: PlaybackParameters? = null


    fun setScreenSize(screenSize: Int) {
        layoutLandSpeedDivider?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        screenSize2IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        screenSize3IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        screenSize4IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutPip?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        layoutZoomOne?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutZoomTwo?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutZoomThree?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        // Every highlight was reset to transparent above, so only the chosen pair is marked. Codes
        // other than 1 to 4 leave nothing highlighted and the resize mode unchanged, but are still
        // saved below.
        when (screenSize) {
            1 -> {
                descriptionScroll?.visibility =View.GONE
                layoutLandSpeedDivider?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                layoutPip?.setBackgroundResource(R.drawable.bg_player_speed_selected)

                // Entering PiP waits for overlay permission. Without it the permission is
                // requested and this call does not enter PiP. Code 1 never changes the resize
                // mode.
                if (!Settings.canDrawOverlays(this)) {
                    requestOverlayPermission()
                } else {
                    enterPictureInPicture()
                }
            }

            2 -> {
                screenSize2IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                layoutZoomOne?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL

                exoPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            }

            3 -> {

                screenSize3IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                layoutZoomTwo?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                exoPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            }

            4 -> {
                screenSize4IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                layoutZoomThree?.setBackgroundResource(R.drawable.bg_player_speed_selected)

                playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

                exoPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            }
        }

        // Store the selected screen size in SharedPreferences
        val editor = preferences().edit()
        editor.putInt("selectedScreenSize", screenSize)
        editor.apply()
    }
    fun captureScreenshot() {

        // playerView must be non-null and already laid out; a zero width or height makes
        // createBitmap throw, and this line runs before the try, so that exception is not caught
        // here.
        val bitmap = Bitmap.createBitmap(playerView!!.width, playerView!!.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        playerView?.draw(canvas)

        val outputStream: OutputStream
        try {
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            if (!picturesDir.exists()) {
                picturesDir.mkdirs()
            }
            // The file name is fixed, so each capture overwrites the previous screenshot in
            // Pictures.
            val file = File(picturesDir, "screenshot.jpg")
            outputStream = FileOutputStream(file)
            // Quality 100 is the top of the JPEG range (0 to 100). Losing a frame is not a
            // concern, only file size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()

            Toast.makeText(this, "Screenshot saved to ${file.absolutePath}", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Failed to capture screenshot: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    fun removeTimeBarTouchListener() {
        defaultTimeBar.setOnTouchListener(null)
    }
    fun setLoopOne() {
       showToast("Loop one")
        // Exactly one of the four speed flags is true after this call.
        isSecondSpeed = true
        isFirstSpeed = false
        isThirdSpeed = false
        isFourthSpeed = false
        exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        playbackIcon?.setImageResource(R.drawable.play_back_two)

         // The icon's listener is replaced, so the next tap is dispatched with code 5 instead of
         // code 4.
         playbackIcon?.setOnClickListener(loopOneListener)

        val editor = preferences().edit()
        // The stored value is a view id, not a Player repeat-mode constant. Code reading
        // "selectedPlayback" must compare it against R.id.playBackFirst or R.id.playBackSecond.
        editor.putInt("selectedPlayback", R.id.playBackSecond)
        editor.apply()
    }

    fun setLoopAll() {
      showToast("Loop all")
        isFirstSpeed = true
        isSecondSpeed = false
        isThirdSpeed = false
        isFourthSpeed = false

        playbackIcon?.setImageResource(R.drawable.play_back_one)

        // Replaces the loop-one listener. The next tap is dispatched with code 4.
        playbackIcon?.setOnClickListener(loopAllListener)

        val editor = preferences().edit()
        editor.putInt("selectedPlayback", R.id.playBackFirst)
        editor.apply()
    }

    /**
     * sharedPreferences is lateinit. Calling this before setupPlayer or restorePlayerSettings
     * throws UninitializedPropertyAccessException, so the loop and screen-size setters depend on
     * that order.
     */
    fun preferences(): SharedPreferences = sharedPreferences
    fun setImmersiveMode() {
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)  // Sticky immersive mode
    }
    fun hideSystemBars() {
        // Does nothing while playerWindow is null. It is set in enterPictureInPicture.
        playerWindow?.apply {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insetsController?.let { com.google.android.exoplayer2.source.mediaparser.a_2.x(it) }
                insetsController?.hide(WindowInsets.Type.statusBars())
                val layoutParams = attributes
                WindowAttributesCompat.update(layoutParams)
                setAttributes(layoutParams)
            } else {

                decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LOW_PROFILE

                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }


            // Plain assignment, not an OR. On pre-R devices it replaces the flags set in the else
            // branch, so FULLSCREEN and LOW_PROFILE drop out of the decor flags. The window-level
            // FLAG_FULLSCREEN added above still stays.
            decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)


            navigationBarColor = Color.BLACK
        }
    }

    fun setupPlayer() {
        playbackParameters = PlaybackParameters(1f)
        sharedPreferences = getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)

        speedLabelTop?.text = currentVideoName

        subtitleFileConfig = FileDialogConfig()
        subtitleDialog = FilePickerDialog(this)
        subtitleDialog?.setTitle("Select a Subtitle File")
        subtitleDialog?.positiveButtonText = "OK"
        subtitleDialog?.negativeButtonText = "Cancel"
        // The PiP icon is only enabled on S and newer. Below S, both icons are hidden and made
        // unclickable, so their handlers cannot fire.
        if (SDK_INT >= Build.VERSION_CODES.S) {
            com.google.android.exoplayer2.util.b_2.C()
            iconFour?.setImageResource(R.drawable.pip)
            iconFour?.isClickable = true

        } else {
            iconFour?.visibility = View.GONE
            brightnessIcon?.visibility = View.GONE
            iconFour?.setImageResource(R.drawable.pip_dim)
            brightnessIcon?.setImageResource(R.drawable.pip_dim)
            iconFour?.isClickable = false
            brightnessIcon?.isClickable = false

        }

    }

    fun restorePlayerSettings() {
        playbackParameters = PlaybackParameters(1f)
        sharedPreferences = getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)
        // An empty list skips the title, the size label and the subtitle dialog. Otherwise
        // currentVideoIndex must be a valid index into videoItems.
        if (videoItems.isNotEmpty()) {
            speedLabelTop?.text = videoItems[currentVideoIndex].title
            val fileSize =
                videoItems[currentVideoIndex].entityLength.toString().toDouble()
            titleLabel?.text = fileSize?.let { FileSizeFormatter.format(it.toLong()) }
            subtitleFileConfig = FileDialogConfig()
            subtitleDialog = FilePickerDialog(this)
            subtitleDialog?.setTitle("Select a Subtitle File")
            subtitleDialog?.positiveButtonText = "OK"
            subtitleDialog?.negativeButtonText = "Cancel"

        }
        if (SDK_INT >= Build.VERSION_CODES.S) {
            com.google.android.exoplayer2.util.b_2.C()
            iconFour?.setImageResource(R.drawable.pip)
            iconFour?.isClickable = true

        } else {
            iconFour?.visibility = View.GONE
            brightnessIcon?.visibility = View.GONE
            iconFour?.setImageResource(R.drawable.pip_dim)
            brightnessIcon?.setImageResource(R.drawable.pip_dim)
            iconFour?.isClickable = false
            brightnessIcon?.isClickable = false

        }

    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun enterPictureInPicture() {

        // Set while in landscape fullscreen. The portrait layout and orientation are restored
        // first, and the flag is cleared so this runs only once per switch.
        if (pipHorizontalFlag) {
            isFullscreen = false
            descriptionScroll?.visibility = View.GONE
            exitFullscreenIcon?.visibility = View.GONE
            enterFullscreenIcon?.visibility = View.VISIBLE
            landscapeControlsIcon?.visibility = View.GONE
            bottomOverlay?.visibility = View.GONE
            headerView?.visibility = View.GONE
            speedLabel?.visibility = View.GONE
            brightnessIcon?.visibility = View.GONE
            landscapeInfoLayout?.visibility = View.GONE
            layoutLandBottomBar?.visibility = View.VISIBLE
            landLockIcon?.visibility = View.VISIBLE
            layoutLandShare?.visibility = View.VISIBLE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            playerWindow = window

            playerWindow!!.decorView.systemUiVisibility = 0
            pipHorizontalFlag = false
        }
        Log.d("TAGS", "onClick: start minimize")
        playerView?.useController = false

        // viewIncludeBanner is lateinit and must be bound before this point.
        viewIncludeBanner.visibility = View.GONE
        val aspectRatio = Rational(16, 9)
        val videoView: View = playerView!!
        videoView.width
        val height = videoView.height

        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels

        // PiP width is taken from the view height at 16:9, then clamped to the screen width.
        // Example: height 1080 gives 1920, and a 1080-wide screen clamps it to 1080.
        var pipWidth = (height * aspectRatio.toFloat()).toInt()
        if (screenWidth <= pipWidth) {
            pipWidth = screenWidth
        }
        // Integer division truncates. Continuing the example: 1080 * 9 / 16 = 607.
        val pipHeight = pipWidth * aspectRatio.denominator / aspectRatio.numerator

        // The hint rectangle is centred on the whole screen, not on the view. With a
        // 2340-pixel-high screen: left = 0, top = (2340 - 607) / 2 = 866.
        val left = (screenWidth - pipWidth) / 2
        val top = (screenHeight - pipHeight) / 2
        val pipBounds = Rect(left, top, left + pipWidth, top + pipHeight)

        // Create PiP parameters
        val pipParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = com.google.android.exoplayer2.util.b_2.f()
                .setAspectRatio(aspectRatio)
                .setSourceRectHint(pipBounds)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mo1.o(builder)
            }
            builder.build()
        } else {
            com.google.android.exoplayer2.util.b_2.f()
                .setAspectRatio(aspectRatio)
                .setSourceRectHint(pipBounds)
                .build()
        }


        // The params are set on the activity before they are passed on, so later PiP transitions
        // reuse the same ratio and hint.
        setPictureInPictureParams(pipParams)
        com.google.android.exoplayer2.util.b_2.x(this, pipParams)

    }

    fun setFillScreenMode() {
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        exoPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        fillScreenIcon?.setImageResource(R.drawable.fillscreen)
        landscapeControlsIcon?.setImageResource(R.drawable.fillscreen)
       showToast("Full Screen")
        fillScreenIcon?.setOnClickListener(enterFullscreenListener)
        landscapeControlsIcon?.setOnClickListener(landscapeFullscreenListener)

        // 2 is the code setScreenSize uses for fill, so the zoom and fill highlights stay in step
        // with this mode.
        applyScreenSizeSelection(2)
    }

    fun setZoomMode() {
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        exoPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        fillScreenIcon?.setImageResource(R.drawable.full_zoom)
        landscapeControlsIcon?.setImageResource(R.drawable.full_zoom)
       showToast("Zoom")
        fillScreenIcon?.setOnClickListener(zoomListener)
        landscapeControlsIcon?.setOnClickListener(landscapeZoomListener)

        // 3 is the code setScreenSize uses for zoom.
        applyScreenSizeSelection(3)
    }

}
