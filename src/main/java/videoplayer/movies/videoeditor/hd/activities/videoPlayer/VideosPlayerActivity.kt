/*
 * Runs a full-screen ExoPlayer screen whose list of videos comes from the intent, an in-memory
 * holder or the video database, chosen in onCreate by folderId. Every initial load and track
 * change goes through startPlayback, which releases the old player, rebuilds one concatenated
 * source from videoItems and seeks to currentVideoIndex; reloadWithSubtitle does a similar rebuild
 * with a subtitle track merged into each item. The speed, screen-size and repeat pickers all write
 * to the PlayerPreferences file through preferences(), so onCreate must assign that field before
 * any of them runs. The lifecycle methods save and restore the play state, pause in onPause, and
 * hand playback to VideoPlaybackService from onStop when background playback is on.
 */
package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.media.AudioManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import ads.BaseActivity
import videoplayer.movies.videoeditor.hd.R
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.util.Rational
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.analytics.FirebaseAnalytics
import app.core.callbacks.PlayerOptionClickListener
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.ArrayList
import ads.AppInstances
import filepicker.FileDialogConfig
import filepicker.FilePickerDialog
import app.ads.AdManager
import app.util.DurationFormatter
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.PowerManager
import android.os.Process
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import adapter.PlayerPlaylistAdapter
import dao.AllVideoDao
import dao.PlaylistDao
import dao.VideoDao
import app.playlist.AlertDialogDismissClickListener
import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity
import app.core.callbacks.OverlayPermissionClickListener
import app.core.callbacks.PlaybackStateListener
import app.core.callbacks.PlayerErrorListener
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import app.media.VideoEditViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import android.Manifest
import android.graphics.drawable.ColorDrawable
import android.text.format.Formatter
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.facebook.shimmer.ShimmerFrameLayout
import analytics.AnalyticsLogger
import app.core.callbacks.BottomSheetShowListener
import app.core.callbacks.NotificationPermissionHandler
import app.core.callbacks.PlayerDelayedAction
import app.core.callbacks.SeekBarChangeListener
import app.core.callbacks.VolumeObserver
import androidx.core.app.ActivityCompat
import filepicker.FilePickerAdapter
import videoplayer.movies.videoeditor.hd.R.drawable
import videoplayer.movies.videoeditor.hd.R.id
import videoplayer.movies.videoeditor.hd.R.layout
import videoplayer.movies.videoeditor.hd.R.string
import android.content.res.Configuration
import android.view.View.OnClickListener
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import app.core.callbacks.VideoTouchListener
import app.core.callbacks.ZoomGestureListener
import app.ads.RemoteFlags
import app.models.VideoInfo
import factory.VideoPlayerViewModelFactory
import managers.NetworkTaskManager
import app.media.VideoListViewModel
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import videoplayer.movies.videoeditor.hd.services.VideoPlaybackService
import app.player.PlayerListener
import videoplayer.movies.videoeditor.hd.databinding.ActivityVideosPlayerBinding
import android.content.BroadcastReceiver
import android.app.PictureInPictureParams
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.core.callbacks.loadVideos
import app.core.callbacks.reloadVideos
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Player screen that keeps the speed and screen-size pickers in step with the player and with the
 * values stored in snapPref.
 *
 * One activity handles every player click through View.OnClickListener and picks the branch by
 * view id. Portrait controls and landscape controls are separate views, so most actions update
 * both sets to keep them in step.
 *
 * Full-screen player screen. It handles most controls through its own onClick and reacts to player
 * events through PlayerListener. The source of its video list is chosen by the "folder_Id" intent
 * extra.
 *
 * Full-screen video screen. Four flags mirror which playback option is selected, and two option
 * rows (a top row and a bottom row) show that choice.
 */
class VideosPlayerActivity : BaseActivity(), View.OnClickListener, PlayerListener {

    /**
     * Null until the first startPlayback, which releases and replaces it on every call;
     * reloadWithSubtitle also replaces it. Most uses are null-safe, but reloadWithSubtitle reads
     * currentPosition through !! and so needs a player to exist already.
     */
    @JvmField
    var exoPlayer: SimpleExoPlayer? = null
    var brightnessProgressBar: ProgressBar? = null
    var brightnessProgressBar2: ProgressBar? = null

    /**
     * Assigned in startPlayback and, for the two history folder ids, in onCreate; reading it
     * before either has run throws UninitializedPropertyAccessException.
     */
    lateinit var playlistDao: PlaylistDao

    /**
     * The five speed rows that setPlaybackSpeed highlights, from 0.5x to 2x. onCreate points them
     * at the landscape layoutLand*Speed views, but each video_more click reassigns them to the
     * rows of the freshly inflated bottom sheet, so later highlights land on that sheet instead.
     */
    var layoutFirstSpeed: ConstraintLayout? = null
    var layoutSecondSpeed: ConstraintLayout? = null
    var layoutThirdSpeed: ConstraintLayout? = null
    var layoutForthSpeed: ConstraintLayout? = null
    var layoutFifthSpeed: ConstraintLayout? = null

    /**
     * onCreate aliases these label rows to the landscape panel rows layoutFirstSpeedLand through
     * layoutFifthSpeedLand; setPlaybackSpeedOption highlights only these rows and the indicator
     * set.
     */
    var speedHalfLabelLayout: ConstraintLayout? = null
    var speed1LabelLayout: ConstraintLayout? = null
    var speed125LabelLayout: ConstraintLayout? = null
    var speed15LabelLayout: ConstraintLayout? = null
    var speed2LabelLayout: ConstraintLayout? = null

    var speedHalfIndicatorLayout: ConstraintLayout? = null
    var speed1IndicatorLayout: ConstraintLayout? = null
    var speed125IndicatorLayout: ConstraintLayout? = null
    var speed15IndicatorLayout: ConstraintLayout? = null
    var speed2IndicatorLayout: ConstraintLayout? = null

    /**
     * Bound to the speedLand view, which is visible only in landscape. Each speed setter writes
     * the chosen speed's text into it, and tapping it opens the landscape speed panel through
     * onClick.
     */
    var speedLabel: TextView? = null

    /**
     * Kotlin would otherwise give this property the JVM setter name setPlaybackSpeed, clashing
     * with the function of that name below. It holds the last speed passed to either speed setter.
     */
    @set:JvmName("storePlaybackSpeed")
    var playbackSpeed: Float = 0f

    /**
     * startPlayback and reloadWithSubtitle apply this with !!, so setupPlayer,
     * restorePlayerSettings or a speed setter must assign it first; every onCreate branch calls
     * one of the first two before starting playback. Both of them reset it to 1x, so a track
     * change starts the new player at normal speed while the stored selectedSpeed stays as it was.
     */
    var playbackParameters: PlaybackParameters? = null

    /**
     * Set in onCreate from the audio service. The more-panel branches and changeVolume read the
     * music stream's volume and maximum through it.
     */
    lateinit var audioManager: AudioManager

    /**
     * layoutPip and the three zoom fields are bound only when the video_more sheet is built.
     * Before that first click, setScreenSize and applyScreenSize can highlight just the landscape
     * rows.
     */
    @JvmField
    var layoutPip: ConstraintLayout? = null
    /**
     * onCreate aliases this to the landscape pipLand row, the same view as layoutSpeedLandDivider.
     * Screen size 1 highlights it together with layoutPip.
     */
    var layoutLandSpeedDivider: ConstraintLayout? = null
    @JvmField
    var layoutZoomOne: ConstraintLayout? = null
    @JvmField
    var layoutZoomTwo: ConstraintLayout? = null
    @JvmField
    var layoutZoomThree: ConstraintLayout? = null

    /**
     * Aliased in onCreate to the landscape rows zoomOneLad, zoomTwoLand and zoomThreeLand, which
     * pair with screen sizes 2, 3 and 4.
     */
    var screenSize2IconLayout: ConstraintLayout? = null
    var screenSize3IconLayout: ConstraintLayout? = null
    var screenSize4IconLayout: ConstraintLayout? = null

    /**
     * Clears every speed row to transparent, then highlights the rows for the exact float, writes
     * the speed to selectedSpeed and applies it to the player. The when matches by equality, so
     * only 0.5, 1.0, 1.25, 1.5 and 2.0 highlight anything; any other value leaves all rows clear
     * and the label unchanged, but is still stored and applied. For example, 1.25f selects the
     * third row, sets the one_point_two_five text, stores 1.25 and plays at 1.25x. With no player
     * yet, only the rows, label, stored value and fields change.
     */
    fun setPlaybackSpeed(speed: Float) {
        // Set all views to non-selected background
        layoutFirstSpeed?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutSecondSpeed?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutThirdSpeed?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutForthSpeed?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutFifthSpeed?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        speedHalfLabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed1LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed125LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed15LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed2LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        speedHalfIndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed1IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed125IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed15IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed2IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        // Set selected background based on the speed
        when (speed) {

            0.5f -> {
                speedLabel?.setText(getString(R.string.zero_point_five))
                layoutFirstSpeed?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speedHalfLabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speedHalfIndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }
            1.0f -> {
                speedLabel?.setText(getString(R.string.one_point_zero))
                layoutSecondSpeed?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speed1LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speed1IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }
            1.25f -> {
                speedLabel?.setText(getString(R.string.one_point_two_five))
                layoutThirdSpeed?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speed125LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speed125IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }
            1.5f -> {
                speedLabel?.setText(getString(R.string.one_point_five))
                layoutForthSpeed?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speed15LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speed15IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }
            2f -> {
                speedLabel?.setText(getString(R.string.two_point_zero))
                layoutFifthSpeed?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speed2LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speed2IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }

        }

        // Store the selected video speed in SharedPreferences
        val editor = preferences().edit()
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a read right after this sees the new value.
        editor.putFloat("selectedSpeed", speed)
        editor.apply()

        playbackSpeed = speed // Update the playback speed variable
        playbackParameters = PlaybackParameters(playbackSpeed) // Update the playback parameters
        // playbackParameters is assigned on the line above, so this !! cannot fail; while
        // exoPlayer is null, nothing is applied to a player here.
        exoPlayer?.setPlaybackParameters(
            playbackParameters!!
        ) // Apply the new playback parameters
    }

    /**
     * Variant used by the landscape speed panel. It resets and highlights only the label and
     * indicator rows and leaves the five layoutFirstSpeed rows untouched, then stores and applies
     * the speed exactly as setPlaybackSpeed does. Because onCreate aliases labels and indicators
     * to the same panel views, a 1.5f tap turns layoutForthSpeedLand to the selected background
     * and every other panel row transparent.
     */
    fun setPlaybackSpeedOption(speed: Float) {
        // Set all views to non-selected background
        speedHalfLabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed1LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed125LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed15LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed2LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        speedHalfIndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed1IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed125IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed15IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed2IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        // Set selected background based on the speed
        when (speed) {
            0.5f -> {
                speedLabel?.setText(getString(R.string.zero_point_five))
                speedHalfLabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speedHalfIndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }

            1.0f -> {
                speedLabel?.setText(getString(R.string.one_point_zero))
                speed1LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speed1IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }

            1.25f -> {
                speedLabel?.setText(getString(R.string.one_point_two_five))
                speed125LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speed125IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }

            1.5f -> {
                speedLabel?.setText(getString(R.string.one_point_five))
                speed15LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speed15IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }

            2f -> {
                speedLabel?.setText(getString(R.string.two_point_zero))
                speed2LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                speed2IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }
        }

        // Store the selected video speed in SharedPreferences
        val editor = preferences().edit()
        editor.putFloat("selectedSpeed", speed)
        editor.apply()

        playbackSpeed = speed // Update the playback speed variable
        playbackParameters = PlaybackParameters(playbackSpeed) // Update the playback parameters
        exoPlayer?.setPlaybackParameters(
            playbackParameters!!
        ) // Apply the new playback parameters
    }

    /**
     * Records the chosen screen size and moves the highlight, but does not change how the video is
     * scaled; setFillScreenMode, setZoomMode, setFitMode or applyScreenSize set the resize mode.
     * Size 1 marks the PiP rows and sizes 2 to 4 mark the zoom rows. Any other number clears every
     * row and is still stored. The panels read the stored value back with 4 as the default, and
     * onBackPressed writes 4.
     */
    fun setScreenSize(screenSize: Int) {
        // Set all views to non-selected background
        layoutPip?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutZoomOne?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutZoomTwo?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutZoomThree?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutLandSpeedDivider?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        screenSize2IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        screenSize3IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        screenSize4IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        // Set selected background based on the screen size
        when (screenSize) {
            1 -> {
                layoutPip?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                layoutLandSpeedDivider?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }

            2 -> {
                layoutZoomOne?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                screenSize2IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }

            3 -> {
                layoutZoomTwo?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                screenSize3IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }

            4 -> {
                layoutZoomThree?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                screenSize4IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            }
        }

        // Store the selected screen size in SharedPreferences
        val editor = preferences().edit()
        editor.putInt("selectedScreenSize", screenSize)
        editor.apply()

    }





    /**
     * True while the landscape layout is in use. The rotate buttons, onConfigurationChanged and
     * the orientation check in onCreate set it, and enterPictureInPicture clears it when it leaves
     * landscape. The lock and unlock branches and updateLandscapeLayout read it.
     */
    @JvmField
    var isFullscreen = false
    /**
     * The landscape PiP button sets this before its permission checks. enterPictureInPicture sees
     * it, switches back to the portrait layout and clears it. If a check returns early, the flag
     * stays true until the next entry into picture-in-picture.
     */
    var pipFromLandscape = false

    private var durationLabel: TextView? = null
    /**
     * Title from the video_title extra. Only setupPlayer shows it; restorePlayerSettings takes the
     * title from videoItems instead.
     */
    var currentVideoName: String? = null
    @JvmField
    var videoTitleLabel: TextView? = null
    /**
     * Index into videoItems and also the window index passed to seekTo. It starts from the
     * position extra, which defaults to 1 when absent. startPlayback returns early when the index
     * is outside videoItems, and the next and previous buttons move it by one.
     */
    @JvmField
    var currentVideoIndex = 0
    /**
     * The list every playback rebuild reads. onCreate fills it from the holder, the intent or the
     * converted VideoInfo list, depending on folderId, and startPlayback builds one media source
     * per item with a non-null path.
     */
    @JvmField
    var videoItems = ArrayList<VideoItem2>()
    private var filteredVideoItems: ArrayList<VideoItem2> = ArrayList()
    /**
     * The player view. startPlayback and reloadWithSubtitle attach each new player to it,
     * captureScreenshot draws it into a bitmap, and enterPictureInPicture turns its controller
     * off.
     */
    @JvmField
    var playerView: PlayerView? = null




    /**
     * The landscape more-options panel. btnLandMoreOption shows it. Rotating to portrait, screen
     * size 1, PiP from landscape, and the info, share, timer and subtitle actions hide it.
     */
    @JvmField
    var landMorePanel: ScrollView? = null
    /**
     * headerView and bottomOverlay (viewAfter and viewBefore) are shown only in landscape and
     * hidden by the portrait paths, including PiP from landscape.
     */
    var headerView: View? = null

    lateinit var firebaseAnalytics: FirebaseAnalytics
    var bottomOverlay: View? = null

    /**
     * Bound to btnVideoLoop. Its image shows the current repeat mode. Every mode setter and
     * followPlaybackIcon replace its click listener, so the code a tap carries depends on the mode
     * chosen last.
     */
    var repeatModeIcon: ImageView? = null
    /**
     * Bound to btnPiPH, the landscape picture-in-picture button. Every path that shows the
     * landscape layout hides it below API 31.
     */
    var pipLandIcon: ImageView? = null
    private var iconFour: ImageView? = null
    /**
     * exitFullscreenIcon is rotateHorizontal and enterFullscreenIcon is rotateVertical. Each
     * rotate path shows one of them and hides the other.
     */
    var exitFullscreenIcon: ImageView? = null
    var enterFullscreenIcon: ImageView? = null
    /**
     * The landscape info row (layoutLandInfo). It is visible only in landscape, and its click
     * fills the info panel.
     */
    var landInfoButton: ConstraintLayout? = null
    @JvmField
    var layoutLandBottomBar: ConstraintLayout? = null
    var layoutLandShare: ConstraintLayout? = null
    var moreIcon: ImageView? = null
    private var fillScreenIcon: ImageView? = null
    private var videoFileAdapter: AdManager? = null

    private var playlistDatabase: VideoDao? = null
    private var folderDatabase: AllVideoDao? = null
    var playerController: PlaylistDao? = null



    /**
     * Set at the start of onCreate from the application object. Both PiP buttons call
     * preventAdOnResume on it before any permission check.
     */
    lateinit var app: MyApplicationClass
    var videoList: List<*>? = null

    val toastHandler = Handler(Looper.getMainLooper())

    // Click handlers swapped onto the resize and loop buttons
    private val enterFullscreenListener = PlayerOptionClickListener(this, 20)
    /**
     * Each listener is built once with a fixed code and reused on every swap: 20 and 21 for the
     * portrait size button in fill and zoom mode, 23 and 24 for the landscape size button, and 25
     * and 26 for the loop button in loop-all and loop-one mode.
     */
    private val zoomListener = PlayerOptionClickListener(this, 21)
    private val landscapeFullscreenListener = PlayerOptionClickListener(this, 23)
    private val landscapeZoomListener = PlayerOptionClickListener(this, 24)
    private val loopAllListener = PlayerOptionClickListener(this, 25)
    private val loopOneListener = PlayerOptionClickListener(this, 26)

    /**
     * Set to the activity window in onCreate and again by enterPictureInPicture. hideSystemBars,
     * hideSystemUi and onWindowFocusChanged do nothing while it is null.
     */
    @JvmField
    var playerWindow: Window? = null
    val appSettings: AppInstances = AppInstances.getInstance()
    @JvmField
    var landSizeIcon: ImageView? = null
    /**
     * setupPlayer and restorePlayerSettings reopen this on the same PlayerPreferences file. The
     * option setters read and write through preferences() instead.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * setupPlayer rebuilds this, and restorePlayerSettings rebuilds it when videoItems is
     * non-empty. The subtitle action configures it for .srt files, shows it and only then sets its
     * callback.
     */
    @JvmField
    var subtitleDialog: FilePickerDialog? = null
    @JvmField
    var subtitleFileConfig: FileDialogConfig? = null
    /**
     * The four repeat flags. The mode setters normally leave exactly one true, but enableShuffle
     * and the playBackThird branch of selectRepeatMode set isShuffle without clearing the others.
     * In this class only isLoopOne is read, by startPlayback, to give the new player
     * REPEAT_MODE_ONE.
     */
    @JvmField
    var isLoopAll = false
    @JvmField
    var isLoopOne = false
    @JvmField
    var isShuffle = false
    @JvmField
    var isPlayOne = false


    /**
     * Highlights and stores the size the same way setScreenSize does, and also acts on the choice.
     * Size 1 hides the more panel and enters picture-in-picture, or first asks for overlay
     * permission. Sizes 2, 3 and 4 set the view's resize mode to fill, zoom and fit, all with the
     * same scale-to-fit scaling mode, so only the resize mode changes what is seen. The landscape
     * zoom rows call a mode setter after this, which repeats the highlight and store with the same
     * number; zoomTwoLand, for example, ends with ZOOM mode and 3 stored.
     */
    fun applyScreenSize(screenSize: Int) {
        layoutLandSpeedDivider?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        screenSize2IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        screenSize3IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        screenSize4IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutPip?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        layoutZoomOne?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutZoomTwo?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutZoomThree?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        when (screenSize) {
            1 -> {
                landMorePanel?.visibility =View.GONE
                layoutLandSpeedDivider?.setBackgroundResource(R.drawable.bg_player_speed_selected)
                layoutPip?.setBackgroundResource(R.drawable.bg_player_speed_selected)

                // Without overlay permission the request dialog appears instead of
                // picture-in-picture, and the PiP rows keep the highlight set above.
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
    /**
     * Draws the player view's hierarchy into an ARGB bitmap of the same size and saves it as a
     * JPEG at quality 100 in the public Pictures directory. The file name is fixed, so each
     * capture replaces the previous one. The bitmap is created before the try, so playerView must
     * be non-null and already measured with a nonzero size. Only failures from the directory, the
     * stream or compression reach the catch and its toast.
     */
    fun captureScreenshot() {

        val bitmap = Bitmap.createBitmap(playerView!!.width, playerView!!.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        playerView?.draw(canvas)

        val outputStream: OutputStream
        try {
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            if (!picturesDir.exists()) {
                picturesDir.mkdirs()
            }
            val file = File(picturesDir, "screenshot.jpg")
            outputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()

            Toast.makeText(this, "Screenshot saved to ${file.absolutePath}", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Failed to capture screenshot: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Detaches whatever touch listener is on the time bar. Track changes, cancelTimer and the
     * playlist sheet call it when they clear the A-B points. timeBar is lateinit, so this must not
     * run before onCreate binds it.
     */
    fun removeTimeBarTouchListener() {
        timeBar.setOnTouchListener(null)
    }
    /**
     * Sets REPEAT_MODE_ONE on the current player, and the flag makes the next startPlayback repeat
     * too. The stored value is the view id of the playBackSecond row, the same token
     * selectRepeatMode and the panels use for loop one.
     */
    fun setLoopOne() {
       showToast("Loop one")
        // Exactly one of the four repeat flags is true after this call.
        isLoopOne = true
        isLoopAll = false
        isShuffle = false
        isPlayOne = false
        exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        repeatModeIcon?.setImageResource(R.drawable.play_back_two)

         // The icon's listener is replaced, so the next tap is dispatched with code 26 instead of
         // code 25.
         repeatModeIcon?.setOnClickListener(loopOneListener)

        val editor = preferences().edit()
        editor.putInt("selectedPlayback", R.id.playBackSecond)
        editor.apply()
    }

    /**
     * Sets the flags, the icon and the listener for loop all, and stores the playBackFirst id.
     * Unlike setLoopOne, it leaves exoPlayer.repeatMode as it was.
     */
    fun setLoopAll() {
      showToast("Loop all")
        isLoopAll = true
        isLoopOne = false
        isShuffle = false
        isPlayOne = false

        repeatModeIcon?.setImageResource(R.drawable.play_back_one)

        // Replaces the loop-one listener. The next tap is dispatched with code 25.
        repeatModeIcon?.setOnClickListener(loopAllListener)

        val editor = preferences().edit()
        editor.putInt("selectedPlayback", R.id.playBackFirst)
        editor.apply()
    }

    /**
     * Returns the lateinit field that onCreate assigns. Calling any setter that stores a choice
     * before then throws UninitializedPropertyAccessException.
     */
    fun preferences(): SharedPreferences = preferences
    /**
     * Replaces the whole systemUiVisibility mask with just hide-navigation and sticky immersive,
     * so any flag set earlier, such as fullscreen, is dropped.
     */
    fun setImmersiveMode() {
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)  // Sticky immersive mode
    }
    /**
     * On API 30 and above, hides the navigation and status bars through the insets controller and
     * lets content extend into short-edge display cutouts; below 30, sets legacy immersive flags
     * and FLAG_FULLSCREEN. The mask assigned after the version check replaces the one from the
     * else branch and leaves only sticky immersive, stable and hide-navigation, while the window's
     * FLAG_FULLSCREEN stays. Nothing happens while playerWindow is null.
     */
    fun hideSystemBars() {
        playerWindow?.apply {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insetsController?.let { it.hide(WindowInsets.Type.navigationBars()) }
                insetsController?.hide(WindowInsets.Type.statusBars())
                val layoutParams = attributes
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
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


            decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)


            // Painted black in both branches; hideSystemUi makes the same bar transparent instead.
            navigationBarColor = Color.BLACK
        }
    }

    /**
     * Prepares the screen for lists that come from the holder or the VideoInfo list. It resets the
     * speed to 1x, shows the title from the intent, builds a fresh subtitle picker and sets up the
     * PiP icons for the API level. It does not start playback; its callers in onCreate do that
     * afterwards, directly or through a loader.
     */
    fun setupPlayer() {
        playbackParameters = PlaybackParameters(1f)
        sharedPreferences = getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)

        videoTitleLabel?.text = currentVideoName

        subtitleFileConfig = FileDialogConfig()
        subtitleDialog = FilePickerDialog(this)
        subtitleDialog?.setTitle("Select a Subtitle File")
        subtitleDialog?.positiveButtonText = "OK"
        subtitleDialog?.negativeButtonText = "Cancel"
        // Below API 31 both PiP icons are hidden, dimmed and made unclickable. On 31 and above
        // only iconFour is set up here, and the landscape layout code shows pipLandIcon.
        if (SDK_INT >= Build.VERSION_CODES.S) {
            iconFour?.setImageResource(R.drawable.pip)
            iconFour?.isClickable = true

        } else {
            iconFour?.visibility = View.GONE
            pipLandIcon?.visibility = View.GONE
            iconFour?.setImageResource(R.drawable.pip_dim)
            pipLandIcon?.setImageResource(R.drawable.pip_dim)
            iconFour?.isClickable = false
            pipLandIcon?.isClickable = false

        }

    }

    fun restorePlayerSettings() {
        playbackParameters = PlaybackParameters(1f)
        sharedPreferences = getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)
        if (videoItems.isNotEmpty()) {
            videoTitleLabel?.text = videoItems[currentVideoIndex].title
            val fileSize =
                videoItems[currentVideoIndex].duration.toString().toDouble()
            durationLabel?.text = fileSize?.let { DurationFormatter.formatDuration(it.toLong()) }
            subtitleFileConfig = FileDialogConfig()
            subtitleDialog = FilePickerDialog(this)
            subtitleDialog?.setTitle("Select a Subtitle File")
            subtitleDialog?.positiveButtonText = "OK"
            subtitleDialog?.negativeButtonText = "Cancel"

        }
        if (SDK_INT >= Build.VERSION_CODES.S) {
            iconFour?.setImageResource(R.drawable.pip)
            iconFour?.isClickable = true

        } else {
            iconFour?.visibility = View.GONE
            pipLandIcon?.visibility = View.GONE
            iconFour?.setImageResource(R.drawable.pip_dim)
            pipLandIcon?.setImageResource(R.drawable.pip_dim)
            iconFour?.isClickable = false
            pipLandIcon?.isClickable = false

        }

    }

    /**
     * Shrinks the activity into a 16:9 picture-in-picture window. If the request came from
     * landscape, it first returns to the portrait layout and orientation and clears every system
     * UI flag. It turns off the player's controller and hides the banner;
     * onPictureInPictureModeChanged restores both on exit. The source rectangle is a 16:9 box
     * centred on the screen, not the view's actual position on screen.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun enterPictureInPicture() {

        if (pipFromLandscape) {
            isFullscreen = false
            landMorePanel?.visibility = View.GONE
            exitFullscreenIcon?.visibility = View.GONE
            enterFullscreenIcon?.visibility = View.VISIBLE
            landSizeIcon?.visibility = View.GONE
            bottomOverlay?.visibility = View.GONE
            headerView?.visibility = View.GONE
            speedLabel?.visibility = View.GONE
            pipLandIcon?.visibility = View.GONE
            landInfoButton?.visibility = View.GONE
            layoutLandBottomBar?.visibility = View.VISIBLE
            moreIcon?.visibility = View.VISIBLE
            layoutBannerID?.visibility = View.VISIBLE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            playerWindow = window

            playerWindow!!.decorView.systemUiVisibility = 0
            pipFromLandscape = false
        }
        Log.d("TAGS", "onClick: start minimize")
        playerView?.useController = false

        bannerView.visibility = View.GONE
        val aspectRatio = Rational(16, 9)
        val videoView: View = playerView!!
        videoView.width
        val height = videoView.height

        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels

        // The width follows the view height at 16:9, capped at the screen width, and the height is
        // then width × 9 ÷ 16 in integer math. For a 600 px tall view on a 1080 × 2340 screen:
        // width 1066, height 599, left 7, top 870, giving Rect(7, 870, 1073, 1469).
        var pipWidth = (height * aspectRatio.toFloat()).toInt()
        if (screenWidth <= pipWidth) {
            pipWidth = screenWidth
        }
        val pipHeight = pipWidth * aspectRatio.denominator / aspectRatio.numerator

        val left = (screenWidth - pipWidth) / 2
        val top = (screenHeight - pipHeight) / 2
        val pipBounds = Rect(left, top, left + pipWidth, top + pipHeight)

        // Create PiP parameters
        val pipParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .setSourceRectHint(pipBounds)
            // Seamless resize is turned on only from API 31, the level where the builder offers
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setSeamlessResizeEnabled(true)
            }
            builder.build()
        } else {
            PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .setSourceRectHint(pipBounds)
                .build()
        }


        // The params are stored on the activity first and then passed to the enter call, so the
        // stored params and the entry use the same ratio and rectangle.
        setPictureInPictureParams(pipParams)
        enterPictureInPictureMode(pipParams)

    }

    /**
     * Stretches the video over the view with RESIZE_MODE_FILL, puts the fill icon on both the
     * portrait and the landscape size buttons, and swaps their listeners to codes 20 and 23 so the
     * next tap is routed for fill mode. setScreenSize(2) then moves the highlight and stores the
     * choice.
     */
    fun setFillScreenMode() {
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        exoPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        fillScreenIcon?.setImageResource(R.drawable.fillscreen)
        landSizeIcon?.setImageResource(R.drawable.fillscreen)
       showToast("Full Screen")
        fillScreenIcon?.setOnClickListener(enterFullscreenListener)
        landSizeIcon?.setOnClickListener(landscapeFullscreenListener)

        setScreenSize(2)
    }

    /**
     * Zoom counterpart of setFillScreenMode: RESIZE_MODE_ZOOM, the full_zoom icon on both buttons,
     * listener codes 21 and 24, a "Zoom" toast and stored size 3.
     */
    fun setZoomMode() {
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        exoPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        fillScreenIcon?.setImageResource(R.drawable.full_zoom)
        landSizeIcon?.setImageResource(R.drawable.full_zoom)
       showToast("Zoom")
        fillScreenIcon?.setOnClickListener(zoomListener)
        landSizeIcon?.setOnClickListener(landscapeZoomListener)

        setScreenSize(3)
    }


    /**
     * Pinch state: zoomLayout is the view scaled by zoomScale, zoomPercentLabel shows the scale as
     * a percentage, and zoomControlsLayout holds that label. resetZoom puts all three back to 100%
     * and hidden.
     */
    @JvmField
    var zoomLayout: RelativeLayout? = null
    @JvmField
    var zoomPercentLabel: TextView? = null
    private var fitIcon: ImageView? = null
    @JvmField
    var clipStartMarker: ImageView? = null
    /**
     * The history rows used when folderId is "-111". onBackPressed reads videos[currentVideoIndex]
     * in that mode, so this must be assigned by then and be in the same order as videoItems, or
     * the lateinit access or the index throws.
     */
    lateinit var videos: List<VideoEntity>
    lateinit var videoPlayerViewModel: VideoEditViewModel
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it posts to the main looper. It carries delayed action 6 from startPlayback's
     * resume path, and back, next, previous and onDestroy clear it. The rotate buttons and
     * onConfigurationChanged post their delayed actions on new Handler objects, which these clears
     * do not reach.
     */
    @JvmField
    val handler = Handler()
    /**
     * startPlayback creates and acquires a new full wake lock on every call and stores it here.
     * onDestroy releases whichever lock this field holds at that point.
     */
    var wakeLock: PowerManager.WakeLock? = null
    private var selectedVideoUri: Uri? = null
    /**
     * Clip start in milliseconds. When both this and clipEndMs are positive, startPlayback seeks
     * here and schedules action 6, and onPause keeps an already paused player paused. Next,
     * previous, cancelTimer and the playlist sheet reset both to 0.
     */
    @JvmField
    var clipStartMs: Long = 0
    private var preferences2: SharedPreferences? = null
    /**
     * One editor taken in onCreate and kept for the activity's life. The subtitle action writes
     * layout=false through it, and each apply commits whatever is pending on this editor at that
     * moment.
     */
    lateinit var preferencesEditor: SharedPreferences.Editor
    @JvmField
    var zoomScale: Float = 1.0f

    /**
     * Restored into a volume seek bar only when restoreVolumePercentFlag is set, and that flag is
     * cleared right after.
     */
    @JvmField
    var volumePercent = 0
    private var currentVideoPath: String? = null
    @JvmField
    var clipEndMs: Long = 0

    /**
     * One child per video item with a non-null path, in list order. Window indices equal
     * videoItems indices only while every path is non-null, because a null path adds no child and
     * shifts later windows down by one.
     */
    @JvmField
    var concatenatingMediaSource: ConcatenatingMediaSource? = null
    /**
     * Adapter for the landscape playlist panel, replaced on every setupPlaylist call;
     * videoListAdapter serves the playlist bottom sheet.
     */
    private var playlistAdapter: PlayerPlaylistAdapter? = null

    private val logTag = ""


    /**
     * Built in onCreate. It preloads an interstitial when the remote flag is on, and onBackPressed
     * shows one for history lists when it is loaded.
     */
    lateinit var adClass: AdManager


    /**
     * Code 19 matches firstSizeClickListener and code 22 matches firstSizeHClickListener, which
     * onCreate puts on the size buttons, so before any size tap the buttons already act as in fit
     * mode.
     */
    private val fitClickListener: PlayerOptionClickListener = PlayerOptionClickListener(this, 19)
    @JvmField
    val landscapeClickListener: PlayerOptionClickListener = PlayerOptionClickListener(this, 22)
    /**
     * Code 27 is the loop button's listener while shuffle is chosen; followPlaybackIcon builds its
     * own listener with the same code.
     */
    private val shuffleClickListener: PlayerOptionClickListener = PlayerOptionClickListener(this, 27)


    /**
     * Assigned from the same database in startPlayback and, for the two history folder ids, in
     * onCreate.
     */
    lateinit var videoDao: VideoDao
    lateinit var allVideoDao: AllVideoDao

    /**
     * Brightness bar in the video_more sheet, rebound on every sheet build. seekBarLandVolume and
     * seekBrightnessLand are the landscape panel's bars, bound in onCreate.
     */
    lateinit var seekBarBrightness: SeekBar
    lateinit var seekBarLandVolume: SeekBar
    private lateinit var seekBarTertiary: SeekBar
    private lateinit var sizeLabel: TextView
    /**
     * The four playBack*Bottom rows are the landscape panel's repeat-mode rows (the playBack*Land
     * ids), and both mode selectors highlight them.
     */
    var playBackFirstBottom: ConstraintLayout? = null
    private lateinit var controlsLayout: ConstraintLayout
    /**
     * The last fractions given to setIndicatorPosition and updateSpeedIndicatorMargin, kept so
     * refreshIndicators can place both markers again against a new time-bar width.
     */
    private var progressFraction = 0f
    private var marginProgress = 0f

    /**
     * The toast currently shown. showToast cancels it before showing the next one, so rapid taps
     * replace the message instead of queuing it.
     */
    var toast: Toast? = null

    private var isResumed: Boolean= false

    /**
     * Request code for the storage permission that the camera row asks for;
     * onRequestPermissionsResult matches it before capturing.
     */
    private val permissionRequestCode = 0

    @JvmField
    var zoomControlsLayout: RelativeLayout? = null

    /**
     * Fit counterpart of the fill and zoom setters. RESIZE_MODE_FIT keeps the whole frame visible,
     * the icons become screen_first_size, the listeners go back to the codes 19 and 22 that
     * onCreate installs, and size 4 is stored. fitIcon and fillScreenIcon are the same button, so
     * each of these three setters replaces the listener the previous one set.
     */
    fun setFitMode() {
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        exoPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        fitIcon?.setImageResource(R.drawable.screen_first_size)
        landSizeIcon?.setImageResource(R.drawable.screen_first_size)
        showToast("Fit")

        fitIcon?.setOnClickListener(fitClickListener)
        landSizeIcon?.setOnClickListener(landscapeClickListener)
        setScreenSize(4)
    }

    /**
     * Rebuilds playback for videoItems from scratch. The old player is released first and the
     * index checked next, so an out-of-range index returns with the released player still in
     * exoPlayer. Each item with a path becomes a progressive source in one concatenated source,
     * the item is recorded in the history with today's day-month-year date, and a new player is
     * built, given the stored parameters and its listeners, prepared and started at
     * currentVideoIndex. A full wake lock is acquired last.
     */
    fun startPlayback() {
        exoPlayer?.release()

        if (currentVideoIndex !in videoItems.indices) {
            Log.e("VideosPlayerActivity", "Invalid position: $currentVideoIndex")
            return
        }

        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "app"))
        concatenatingMediaSource = ConcatenatingMediaSource()

        videoItems.forEach { videoItem ->
            val mediaItem = videoItem.path?.let { MediaItem.fromUri(it) }
            mediaItem?.let {
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(it)
                concatenatingMediaSource?.addMediaSource(mediaSource)
            }
        }

        // Create a Date object from the current time in milliseconds
        val date = Calendar.getInstance().time
        // Create a SimpleDateFormat with the desired date pattern
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        // Format the date using the SimpleDateFormat
        val dateString = dateFormat.format(date)

        // The DAOs come from VideoDatabase.getDatabase on every call and go into the lateinit
        // fields that onBackPressed and the history branches of onCreate also use.
        val videoDatabase = VideoDatabase.getDatabase(this)
        videoDao = videoDatabase.videoDao()
        allVideoDao = videoDatabase.allVideoDao()
        playlistDao = videoDatabase.playlistDao()
        val playlistVideoCrossRefDao = videoDatabase.playlistVideoCrossRefDao()

        val factory = VideoPlayerViewModelFactory(
            videoDao,
            allVideoDao,
            playlistDao,
            playlistVideoCrossRefDao
        )
        // ViewModelProvider returns the instance already stored for this activity and class when
        // one exists and uses the factory only the first time, so the videoViewModel made by the
        // history branches of onCreate is this same object.
        videoPlayerViewModel =
            androidx.lifecycle.ViewModelProvider(this, factory)[VideoEditViewModel::class.java]


        // The history update uses the id and path of the item being started; an item with a null
        // path is not recorded.
        val videoId = videoItems[currentVideoIndex].id
        val pathV = videoItems[currentVideoIndex].path
        pathV?.let {
            videoPlayerViewModel.updateVideo(
                currentVideoIndex,
                videoId,
                it,
                dateString
            )
        }

        // The new player takes its speed from playbackParameters, which setupPlayer and
        // restorePlayerSettings set to 1x before each call from onCreate and the track buttons.
        exoPlayer = SimpleExoPlayer.Builder(this).build()
        playerView?.player = exoPlayer
        exoPlayer?.setPlaybackParameters(playbackParameters!!)

        // With isLoopOne set, the current item repeats instead of advancing through the
        // concatenated list.
        if (isLoopOne) {
            exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        }

        // PlaybackStateListener receives the same date string and item id that were used for the
        // history update above.
        exoPlayer?.addListener(PlaybackStateListener(this, dateString, videoId))

        // This is the resume path. It runs only when both a seek time and an end time are
        // positive. Playback restarts inside the current window at clipStartMs, and
        // PlayerDelayedAction 6 is posted for the time left. For example, clipStartMs 30000 and
        // clipEndMs 90000 post it 60000 ms later.
        if (clipEndMs > 0 && clipStartMs > 0) {
            exoPlayer?.stop()
            exoPlayer?.prepare(concatenatingMediaSource!!)
            exoPlayer?.seekTo(currentVideoIndex, clipStartMs)
            exoPlayer?.playWhenReady = true
            val remainingPlaybackTime = clipEndMs - clipStartMs
            handler.postDelayed(PlayerDelayedAction(this, 6), remainingPlaybackTime)
        } else {
            // Normal path: the whole list is prepared and playback starts at the chosen window.
            exoPlayer?.prepare(concatenatingMediaSource!!)
            exoPlayer?.seekTo(currentVideoIndex, C.TIME_UNSET)
            exoPlayer?.playWhenReady = true
        }

        // Both listeners belong to this player only; the next startPlayback builds a new player
        // with new listeners.
        exoPlayer?.addListener(PlayerErrorListener(this))
        exoPlayer?.playWhenReady = true

        // FULL_WAKE_LOCK keeps the screen on at full brightness, and ACQUIRE_CAUSES_WAKEUP turns
        // the screen on when the lock is acquired; acquire with no timeout holds it until release.
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "YourApp:VideoPlaybackWakeLock"
        )
        wakeLock?.acquire()
    }

    /**
     * Rebuilds the player with one subtitle file merged into every item of the list, then resumes
     * at the same window and position. The subtitle source treats load errors as end of stream, so
     * an unreadable file gives no text rather than a playback error. Unlike startPlayback, it
     * keeps the screen on through the view instead of a wake lock and adds only the error
     * listener, with no repeat mode, history update or state listener.
     */
    fun reloadWithSubtitle(subtitleUri: Uri) {
        val currentPosition = exoPlayer!!.currentPosition
        exoPlayer?.stop()
        val videoUri = Uri.parse(videoItems[currentVideoIndex].path)

        exoPlayer = SimpleExoPlayer.Builder(this).build()
        val dsf = DefaultDataSourceFactory(this, Util.getUserAgent(this, "app"))
        concatenatingMediaSource = ConcatenatingMediaSource()

        for (index in videoItems.indices) {
            val videoTitle: File = File(videoItems[index].toString())
            val videoSource = ProgressiveMediaSource.Factory(dsf)
                .createMediaSource(Uri.parse(videoItems[index].path))

            // The sample format declares SubRip text, matching the .srt filter that the subtitle
            // picker uses.
            val textFormat = Format.createTextSampleFormat(
                null,
                MimeTypes.APPLICATION_SUBRIP,
                Format.NO_VALUE,
                "app"
            )

            val subtitleMediaSource =
                SingleSampleMediaSource.Factory(dsf)
                    .setTreatLoadErrorsAsEndOfStream(true)
                    .createMediaSource(
                        Uri.parse(subtitleUri.toString()),
                        textFormat,
                        C.TIME_UNSET
                    )

            // MergingMediaSource plays the video and the subtitle sample together as one window,
            // so the window indices still line up with the concatenated list.
            val mergingMediaSource = MergingMediaSource(videoSource, subtitleMediaSource)
            concatenatingMediaSource!!.addMediaSource(mergingMediaSource)
        }

        playerView?.setPlayer(exoPlayer)
        playerView?.setKeepScreenOn(true)
        exoPlayer?.setPlaybackParameters(playbackParameters!!)
        exoPlayer?.prepare(concatenatingMediaSource!!)
        exoPlayer?.seekTo(currentVideoIndex, currentPosition)
        exoPlayer?.addListener(PlayerErrorListener(this))
        exoPlayer?.playWhenReady = true
    }

    // Re-positions both markers against the current width of the time bar
    private fun refreshIndicators() {
        val totalWidth = timeBar.getWidth()
        setIndicatorPosition(progressFraction, totalWidth)
        updateSpeedIndicatorMargin(marginProgress, totalWidth)
    }

    /**
     * Puts pinch zoom back to 1.0: the label reads 100%, both scale axes reset, and the zoom
     * percentage container is hidden.
     */
    private fun resetZoom() {
        zoomScale = 1.0f
        zoomPercentLabel?.text = "100%"
        zoomLayout?.scaleX = zoomScale
        zoomLayout?.scaleY = zoomScale
        zoomControlsLayout?.visibility = View.GONE

    }


    /**
     * Shows shuffle on the loop button, routes its next tap with code 27 and stores the
     * playBackThird id. It sets isShuffle only and leaves the other flags and the player's repeat
     * mode as they were.
     */
    fun enableShuffle() {
        showToast("Shuffle play is on")
        isShuffle = true

        repeatModeIcon?.setImageResource(R.drawable.play_back_third)
        repeatModeIcon?.setOnClickListener(shuffleClickListener)

        val id = R.id.playBackThird
        preferences().edit().putInt("selectedPlayback", id).apply()
    }

    /**
     * Shows videoList in the landscape playlist panel. A new adapter is told the current index, a
     * new linear layout manager scrolls to that index, and the activity becomes the adapter's
     * listener. The adapter is replaced on every call.
     */
    fun setupPlaylist(videoList: ArrayList<VideoItem2>) {
        playlistAdapter = null
        playlistAdapter = PlayerPlaylistAdapter(videoList, this, currentVideoIndex)

        val layoutManager = LinearLayoutManager(this)
        playlistRecyclerView.layoutManager = layoutManager
        layoutManager.scrollToPosition(currentVideoIndex)
        playlistRecyclerView.adapter = playlistAdapter
        playlistAdapter?.notifyDataSetChanged()
        playlistAdapter?.listener = this
    }

    /**
     * Asks the user to allow picture-in-picture in system settings after the app-op check fails.
     * Cancel closes through AlertDialogDismissClickListener with code 2 and OK goes through
     * OverlayPermissionClickListener with code 1; requestOverlayPermission builds a similar dialog
     * with codes 1 and 0.
     */
    private fun showPipPermissionDialog() {
        val builder = MaterialAlertDialogBuilder(this)
        val viewInflated = LayoutInflater.from(this)
            .inflate(R.layout.simple_pip_mode_permission_layout, null)

        val cancelButton = viewInflated.findViewById<TextView>(R.id.btnCancel)
        val okButton = viewInflated.findViewById<TextView>(R.id.btnOK)

        // Apply ripple effect using ContextCompat.getDrawable
        cancelButton.background = ContextCompat.getDrawable(this, R.drawable.ripple_effect)
        okButton.background = ContextCompat.getDrawable(this, R.drawable.ripple_effect)

        builder.setView(viewInflated)
        val dialog = builder.create()
        dialog.show()

        // Use OnClickListener classes to handle the clicks
        cancelButton.setOnClickListener(AlertDialogDismissClickListener(dialog, 2))

        val overlayPermissionClickListener = OverlayPermissionClickListener(dialog, this, 1)
        okButton.setOnClickListener(overlayPermissionClickListener)
    }

    /**
     * Handles three request codes in separate ifs, so each one is checked on every result. Code
     * 111 only shows a toast when write-settings permission is still missing. Codes 1000 and 1
     * both check overlay permission, the PiP system feature and the PiP app-op before entering
     * picture-in-picture, and open the settings dialog when the app-op is not allowed. They differ
     * when overlay permission is still missing: 1000 shows a toast, and 1 shows the overlay dialog
     * again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111) {
            if (!Settings.System.canWrite(applicationContext)) {
                Toast
                    .makeText(
                        applicationContext,
                        this.getString(R.string.permission_required),
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }
        }

        if (requestCode == 1000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    // Permission not granted
                    Toast.makeText(
                        this,
                        this.getString(R.string.permission_required),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Log.d("TAGS", "onClick: permission Allow")
                    // Permission granted
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.d("TAGS", "onClick: permission version")

                        if (getPackageManager()
                                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                        ) {
                            Log.d("TAGS", "onClick: permission version boolean")
                            val appOps = getSystemService(APP_OPS_SERVICE) as AppOpsManager
                            val mode = appOps.checkOpNoThrow(
                                AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(),
                                getPackageName()
                            )
                            if (mode != AppOpsManager.MODE_ALLOWED) {
                                Log.d("TAGS", "onClick: enter permission else for setting")
                                // If the user disabled PIP in the system settings,
                                // remind them to re-enable it.
                                showPipPermissionDialog()
                            } else {
                                Log.d("TAGS", "onClick: enter permission")
                                // Picture-in-picture is tried only while the activity is resumed;
                                // otherwise a toast just confirms the grant.
                                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                    enterPictureInPicture()
                                } else {
                                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
        }

        if (requestCode == 1) {
            Log.d("TAGS", "onClick: permission picture in picture Allow")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    requestOverlayPermission()
                } else {
                    // Permission granted
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.d("TAGS", "onClick: permission version")

                        if (getPackageManager()
                                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                        ) {
                            Log.d("TAGS", "onClick: permission version boolean")
                            val appOps = getSystemService(APP_OPS_SERVICE) as AppOpsManager
                            val mode = appOps.checkOpNoThrow(
                                AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(),
                                getPackageName()
                            )
                            if (mode != AppOpsManager.MODE_ALLOWED) {
                                Log.d("TAGS", "onClick: enter permission else for setting")
                                // If the user disabled PIP in the system settings,
                                // remind them to re-enable it.
                                showPipPermissionDialog()
                            } else {
                                Log.d("TAGS", "onClick: enter permission")
                                enterPictureInPicture()
                                if (Build.VERSION.SDK_INT != 30 || lifecycle.currentState.isAtLeast(
                                        Lifecycle.State.RESUMED
                                    )
                                ) {
                                    enterPictureInPicture()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves the player. super runs first. Then the stored screen size goes back to fit (4), an
     * interstitial is shown for history lists when one is loaded, pending callbacks are cleared
     * and the player is released. For folderId "-111" the current item is recorded once more, with
     * the id taken from videoItems and the path from videos, so both lists must match in order and
     * length. finish closes the activity in every case.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setScreenSize(4)
        Log.d(logTag, "onBackPressed: value $isFromHistory")
        if (isFromHistory) {
            Log.d(logTag, "onBackPressed: pass")
            if (AdManager.interstitialAd != null) {
                Log.d(logTag, "onBackPressed: isOtherInterAdLoaded")
                adClass.showInterstitialAd()
            }
        }
        isResumed = false
        // Passing null removes every pending callback, including the PlayerDelayedAction, before
        // the player is released.
        handler.removeCallbacksAndMessages(null)
        exoPlayer?.release()
        if (folderId == "-111") {
            // Create a Date object from the current time in milliseconds
            val date = Calendar.getInstance().time
            // Create a SimpleDateFormat with the desired date pattern
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            // Format the date using the SimpleDateFormat
            val dateString = dateFormat.format(date)
            val videoId = videoItems[currentVideoIndex].id
            val pathV = videos[currentVideoIndex].path
            pathV.let {
                videoPlayerViewModel.updateVideo(
                    currentVideoIndex,
                    videoId,
                    it,
                    dateString
                )
            }
        }
        finish()
    }



    /**
     * Reassigned each time a panel opens and twice in onCreate. Every assignment is a new observer
     * registered on Settings.System with descendants, and this field keeps only the latest one.
     */
    lateinit var volumeObserver: VolumeObserver
    /**
     * Read in onCreate as a list of VideoInfo for folderId "-11111"; appSettings holds the result
     * of the same getInstance call.
     */
    val playlistHolder = AppInstances.getInstance()
    /**
     * Brightness on the system 0 to 255 scale. onCreate reads the system setting into it,
     * changeBrightness moves and clamps it, and the landscape panel converts it to a percentage:
     * 128 becomes 128 × 100 ÷ 255 = 50.
     */
    var brightnessLevel = 0f
    /**
     * The last stream volume index set by changeVolume. It is restored into a volume bar once,
     * when restoreVolumeFlag is set.
     */
    var savedVolumeLevel = 0f
    /**
     * Brightness as a 0 to 100 percentage. changeBrightness writes it, and the panels show it when
     * brightness is flagged as manual or automatic.
     */
    @JvmField
    var savedBrightness = 0
    /**
     * Player-volume mute state flipped by toggleMute. Track changes apply it again because each
     * new player starts at full volume.
     */
    @JvmField
    var muteFlag = false
    /**
     * Set once changeBrightness has run. From then on the panels show savedBrightness instead of
     * converting the system value.
     */
    var brightnessManualFlag = false
    /**
     * Set by changeVolume and cleared by the first panel or onCreate check that reads it.
     */
    @JvmField
    var restoreVolumeFlag = false
    @JvmField
    var restoreVolumePercentFlag = false
    /**
     * True between the lock and unlock taps.
     */
    @JvmField
    var lockedFlag = false
    @JvmField
    var brightnessAuto = false
    /**
     * onConfigurationChanged sets it on rotation to landscape and clears it on rotation to
     * portrait. The lock branch shows the portrait bottom bar only when both this and isFullscreen
     * are false.
     */
    @JvmField
    var controlsLockedFlag = false

    /**
     * The more-options sheet, replaced on every video_more click. It is created in onCreate so
     * that the landscape configuration change can always dismiss it.
     */
    lateinit var bottomSheet: BottomSheetDialog
    /**
     * The playlist sheet. It is created in onCreate so video_list can test isShowing before any
     * sheet has been built; showPlaylistBottomSheet dismisses and replaces it.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog
    var layoutLock: RelativeLayout? = null
    /**
     * The landscape playlist panel; opening it hides the top, bottom and locked landscape
     * controls.
     */
    @JvmField
    var landVideoListPanel: ConstraintLayout? = null
    @JvmField
    var layoutLandControlsTop: LinearLayout? = null
    @JvmField
    var layoutLandBottom: LinearLayout? = null
    /**
     * Bound to layoutLock, while lockedControlsLayout is bound to layoutUnLock; lock and unlock
     * swap which of the two is visible.
     */
    var unlockedControlsLayout: ConstraintLayout? = null
    var controlsContainer: LinearLayout? = null
    var audioOnIcon: ImageView? = null
    @JvmField
    var audioOffIcon: ImageView? = null
    @JvmField
    var landAudioOnIcon: ImageView? = null
    @JvmField
    var landAudioOffIcon: ImageView? = null
    /**
     * The same view as clipEndMarker (pointB). It is hidden together with clipStartMarker whenever
     * the A-B points are cleared.
     */
    var playbackSpeedIndicator: ImageView? = null
    lateinit var shimmerLayout: ShimmerFrameLayout
    var speedLabelLand: TextView? = null
    /**
     * The A-B timer overlay; timerOverlay refers to the same view.
     */
    @JvmField
    var layoutTimerOverlay: ConstraintLayout? = null
    @JvmField
    var landInfoPanel: ConstraintLayout? = null
    var layoutSpeedLandDivider: ConstraintLayout? = null
    var layoutSubTitles: ConstraintLayout? = null
    var layoutPlayBackFirst: ConstraintLayout? = null
    var layoutPlayBackSecond: ConstraintLayout? = null
    var layoutPlayBackThird: ConstraintLayout? = null
    var layoutPlayBackFourth: ConstraintLayout? = null
    @JvmField
    var lockedControlsLayout: ConstraintLayout? = null
    var layoutTimerBottom: ConstraintLayout? = null
    /**
     * The player's time bar. The A-B timer code attaches a touch listener to it, and
     * removeTimeBarTouchListener clears that listener.
     */
    lateinit var timeBar: DefaultTimeBar
    /**
     * Toggle for layoutStartTime: when true, the next tap shows the start-point button; when
     * false, it hides the timer overlay and markers. cancelTimer sets it back to true.
     */
    var startPointFlag = true
    @JvmField
    var timerIcon: ImageView? = null
    /**
     * Cleared on track changes and by cancelTimer.
     */
    @JvmField
    var timerStartedFlag = false
    @JvmField
    var layoutSpeedLand: ConstraintLayout? = null
    /**
     * The landscape playlist list (playlist_rv in the activity layout). showPlaylistBottomSheet
     * uses a different RecyclerView with the same id inside the sheet.
     */
    lateinit var playlistRecyclerView: RecyclerView
    @JvmField
    var startPointLabel: TextView? = null
    @JvmField
    var clipPointLabel: TextView? = null
    lateinit var editor: SharedPreferences.Editor
    var layoutOutLandShare: ConstraintLayout? = null
    /**
     * Mirrors the mode reported to onPictureInPictureModeChanged. If the activity stops while it
     * is true, onStop releases the player and finishes.
     */
    var inPictureInPicture = false
    /**
     * The landscape brightness bar. onCreate gives it SeekBarChangeListener code 3, and the
     * more-panel branch sets its progress.
     */
    lateinit var seekBrightnessLand: SeekBar
    /**
     * The same view as iconFour (btnPiP).
     */
    var pipIcon: ImageView? = null

    override fun onClick(v: View) {
        // Branches are tried in order and only the first matching id is handled; the branches log
        // an analytics event before acting.
        if (v.id == id.video_back) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_video_back")
            onBackPressed()
        } else if (v.id == id.video_list) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_video_list")
            // This check keeps a second playlist sheet from stacking on one that is already
            // showing.
            if (!bottomSheetDialog.isShowing) {
                showPlaylistBottomSheet(videoItems)
            }
        } else if (v.id == id.landVideoList) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_landVideoList")
            // The landscape playlist takes the place of the top, bottom and locked landscape
            // controls while it is open.
            landVideoListPanel?.visibility = View.VISIBLE
            layoutLandControlsTop?.visibility = View.GONE
            layoutLandBottom?.visibility = View.GONE
            lockedControlsLayout?.visibility = View.GONE
            setupPlaylist(videoItems)
        } else if (v.id == id.lock) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_lock")
            // Locking swaps the visible control sets. In portrait, where isFullscreen is false,
            // the toolbar and bottom icons are also hidden, and the portrait bottom bar stays
            // visible unless controlsLockedFlag is set.
            layoutLock?.visibility = View.VISIBLE
            unlockedControlsLayout?.visibility = View.GONE
            lockedControlsLayout?.visibility = View.VISIBLE
            if (!isFullscreen && !controlsLockedFlag) {
                layoutLandBottomBar?.visibility = View.VISIBLE
            } else {
                layoutLandBottomBar?.visibility = View.GONE
            }
            if (!isFullscreen) {
                hideControlBars()
            }
            lockedFlag = true
        } else if (v.id == id.unlock) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_unlock")
            // Unlock hides the lock overlay while keeping its space (INVISIBLE), hides the
            // portrait bottom bar and, in portrait, brings back the toolbar and bottom icons.
            layoutLock?.visibility = View.INVISIBLE
            unlockedControlsLayout?.visibility = View.VISIBLE
            lockedControlsLayout?.visibility = View.GONE
            layoutLandBottomBar?.visibility = View.GONE
            if (!isFullscreen) {
                showControlBars()
            }
            lockedFlag = false
        } else if (v.id == id.exo_next) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_exo_next")
            // The A-B state and pending delayed actions are dropped before switching, so nothing
            // scheduled for the old clip fires on the next video.
            timerStartedFlag = false
            layoutTimerOverlay?.visibility = View.GONE
            clipStartMarker?.visibility = View.GONE
            playbackSpeedIndicator?.visibility = View.GONE
            clipStartMs = 0
            clipEndMs = 0
            removeTimeBarTouchListener()
            handler.removeCallbacksAndMessages(null)
            try {
                exoPlayer?.stop()
                // Past the last item, an index out of range from restorePlayerSettings or videoItems
                // lands in the catch. The user sees a toast and the activity closes.
                currentVideoIndex++
                restorePlayerSettings()
                startPlayback()
                videoTitleLabel?.text = videoItems[currentVideoIndex].title
                exoPlayer?.volume = if (muteFlag) 0f else 1f
            } catch (e: Exception) {
                Toast.makeText(this, "No Next Video", Toast.LENGTH_SHORT).show()
                finish()
            }
        } else if (v.id == id.exo_prev) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_exo_prev")
            timerStartedFlag = false
            layoutTimerOverlay?.visibility = View.GONE
            clipStartMarker?.visibility = View.GONE
            playbackSpeedIndicator?.visibility = View.GONE
            clipStartMs = 0
            clipEndMs = 0L
            removeTimeBarTouchListener()
            handler.removeCallbacksAndMessages(null)
            try {
                exoPlayer?.stop()
                // If this throws, for example below index 0, the catch undoes the decrement. The
                // player was already stopped, so the catch then calls startPlayback to resume the
                // current video instead of closing.
                currentVideoIndex--
                restorePlayerSettings()
                startPlayback()
                videoTitleLabel?.text = videoItems[currentVideoIndex].title
                exoPlayer?.volume = if (muteFlag) 0f else 1f
            } catch (e: Exception) {
                currentVideoIndex++
                Toast.makeText(this, getString(string.no_previous_video), Toast.LENGTH_SHORT)
                    .show()
                startPlayback()
            }
        } else if (v.id == id.rotateVertical) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_rotateVertical")
            // Margins are in pixels: 25 below the bottom icons and 10 above the landscape top row.
            // Entering landscape this way changes the same views as the landscape case of
            // onConfigurationChanged, then posts delayed action 0 half a second later on a new
            // Handler and asks for landscape orientation.
            val rotateVertical = controlsContainer?.layoutParams as ViewGroup.MarginLayoutParams
            rotateVertical.bottomMargin = 25
            controlsContainer?.layoutParams = rotateVertical
            val rotateLand = layoutLandControlsTop?.layoutParams as ViewGroup.MarginLayoutParams
            rotateLand.topMargin = 10
            layoutLandControlsTop?.layoutParams = rotateLand
            isFullscreen = true

            enterFullscreenIcon?.visibility = View.GONE
            exitFullscreenIcon?.visibility = View.VISIBLE
            landSizeIcon?.visibility = View.VISIBLE
            bottomOverlay?.visibility = View.VISIBLE
            headerView?.visibility = View.VISIBLE
            speedLabel?.visibility = View.VISIBLE

            // The landscape picture-in-picture button is shown only on API 31 and above.
            if (Build.VERSION.SDK_INT >= 31) {
                pipLandIcon?.visibility = View.VISIBLE
            } else {
                pipLandIcon?.visibility = View.GONE
            }
            landInfoButton?.visibility = View.VISIBLE
            layoutLandBottomBar?.visibility = View.GONE
            moreIcon?.visibility = View.GONE
            layoutBannerID?.visibility = View.GONE
            setLandscapeLayout()
            Handler().postDelayed(PlayerDelayedAction(this, 0), 500)
            showControlBars()
            // sticky immersive fullscreen with the navigation bar hidden
            window.decorView.systemUiVisibility = 4102
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (v.id == id.rotateHorizontal) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_rotateHorizontal")
            val rotateHorizontal = controlsContainer?.layoutParams as ViewGroup.MarginLayoutParams
            // navigation_bar_height is looked up by name in the android package. getIdentifier
            // returns 0 when it is missing, which gives a zero margin. A 126 px bar gives a 126 px
            // bottom margin here, while the portrait case of onConfigurationChanged adds 30 more.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                rotateHorizontal.bottomMargin = resources.getDimensionPixelSize(resourceId)
            } else {
                rotateHorizontal.bottomMargin = 0
            }
            controlsContainer?.layoutParams = rotateHorizontal
            val rotateHorizontalLand = layoutLandControlsTop?.layoutParams as ViewGroup.MarginLayoutParams
            rotateHorizontalLand.topMargin = 33
            layoutLandControlsTop?.layoutParams = rotateHorizontalLand
            isFullscreen = false
            landMorePanel?.visibility = View.GONE
            exitFullscreenIcon?.visibility = View.GONE
            enterFullscreenIcon?.visibility = View.VISIBLE

            landSizeIcon?.visibility = View.GONE
            bottomOverlay?.visibility = View.GONE
            headerView?.visibility = View.GONE
            speedLabel?.visibility = View.GONE
            pipLandIcon?.visibility = View.GONE

            landInfoButton?.visibility = View.GONE
            layoutLandBottomBar?.visibility = View.VISIBLE
            moreIcon?.visibility = View.VISIBLE
            layoutBannerID?.visibility = View.VISIBLE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            hideControlBars()
            // Delayed action 1 runs half a second after the portrait request, on a new Handler.
            Handler().postDelayed(PlayerDelayedAction(this, 1), 500)
        } else if (v.id == id.btnVolume) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_btnVolume")
            // toggleMute flips the state instead of setting it, so the four mute buttons depend on
            // only the button for the current state being visible. Each branch swaps all four
            // icons to keep that pairing in both layouts.
            toggleMute()
            showMessage("Sound off")
            audioOnIcon?.visibility = View.GONE
            audioOffIcon?.visibility = View.VISIBLE
            landAudioOnIcon?.visibility = View.GONE
            landAudioOffIcon?.visibility = View.VISIBLE
        } else if (v.id == id.btnLandVolume) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_btnLandVolume")
            toggleMute()
            showMessage("Sound off")
            audioOnIcon?.visibility = View.GONE
            audioOffIcon?.visibility = View.VISIBLE
            landAudioOnIcon?.visibility = View.GONE
            landAudioOffIcon?.visibility = View.VISIBLE
        } else if (v.id == id.btnVolumeMute) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_btnVolumeMute")
            toggleMute()
            showMessage("Sound on")
            audioOnIcon?.visibility = View.VISIBLE
            audioOffIcon?.visibility = View.GONE
            landAudioOnIcon?.visibility = View.VISIBLE
            landAudioOffIcon?.visibility = View.GONE
        } else if (v.id == id.btnLandUnMute) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_btnLandUnMute")
            toggleMute()
            showMessage("Sound on")
            audioOnIcon?.visibility = View.VISIBLE
            audioOffIcon?.visibility = View.GONE
            landAudioOnIcon?.visibility = View.VISIBLE
            landAudioOffIcon?.visibility = View.GONE
        } else if (v.id == id.btnPiP) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_btnPiP")
            app.preventAdOnResume()
            // The checks run in order, and the first failing one ends the click: overlay
            // permission (requested through requestOverlayPermission), API 26 or newer, the
            // picture-in-picture system feature, and then the PiP app-op, whose refusal opens the
            // settings dialog.
            val sk = Build.VERSION.SDK_INT
            if (!Settings.canDrawOverlays(this)) {
                Log.d("TAGS", "onClick: permission Required")
                requestOverlayPermission()
                return
            }
            Log.d("TAGS", "onClick: permission Grant")
            if (sk < Build.VERSION_CODES.O) {
                return
            }
            Log.d("TAGS", "onClick: permission version")
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                return
            }
            Log.d("TAGS", "onClick: permission version boolean")
            val appOps = getSystemService(APP_OPS_SERVICE) as AppOpsManager
            val mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(),
                packageName
            )
            if (mode == AppOpsManager.MODE_ALLOWED) {
                Log.d("TAGS", "onClick: enter permission")
                enterPictureInPicture()
            } else {
                Log.d("TAGS", "onClick: enter permission else for setting")
                showPipPermissionDialog()
            }
        } else if (v.id == id.btnPiPH) {
            // Runs the same checks as btnPiP; the flag makes enterPictureInPicture restore the
            // portrait layout first.
            pipFromLandscape = true
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_btnPiPH")
            app.preventAdOnResume()
            val sk = Build.VERSION.SDK_INT
            if (!Settings.canDrawOverlays(this)) {
                requestOverlayPermission()
                return
            }
            if (sk < Build.VERSION_CODES.O || !packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                return
            }
            val appOps = getSystemService(APP_OPS_SERVICE) as AppOpsManager
            val mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(),
                packageName
            )
            if (mode == AppOpsManager.MODE_ALLOWED) {
                enterPictureInPicture()
            } else {
                showPipPermissionDialog()
            }
        } else if (v.id == id.layoutCamera) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutCamera")
            // captureScreenshot runs only when the permission is already granted. Otherwise the request
            // goes out with permissionRequestCode and this click ends.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    permissionRequestCode
                )
            } else {
                captureScreenshot()
            }
        } else if (v.id == id.btnLandMoreOption) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_btnLandMoreOption")
            landMorePanel?.visibility = View.VISIBLE
            // Below API 31 the panel is pushed 650 px from its start edge and the PiP row
            // (layoutLandPip, through its divider alias) is hidden.
            if (Build.VERSION.SDK_INT >= 31) {
                pipIcon?.setImageResource(drawable.pip)
                pipIcon?.isClickable = true
            } else {
                if (landMorePanel != null) {
                    val scrollParams =
                        landMorePanel!!.layoutParams as RelativeLayout.LayoutParams
                    scrollParams.marginStart = 650
                    landMorePanel?.layoutParams = scrollParams
                }
                layoutSpeedLandDivider?.visibility = View.GONE
            }
            // Opening the panel applies the three stored choices again. Each setter call stores
            // its value again, and the speed is also reapplied to the player.
            val selectedSpeed = preferences().getFloat("selectedSpeed", 1.0f)
            setPlaybackSpeed(selectedSpeed)
            val selectedScreenSize = preferences().getInt("selectedScreenSize", 4)
            setScreenSize(selectedScreenSize)
            val selectedPlayback =
                preferences().getInt("selectedPlayback", id.playBackFirst)
            selectRepeatMode(selectedPlayback)
            layoutLandControlsTop?.visibility = View.GONE
            layoutLandBottom?.visibility = View.GONE
            lockedControlsLayout?.visibility = View.GONE
            // The bar shows savedBrightness when brightness was set by swipe or is flagged
            // automatic; otherwise it shows the system value converted to percent, so 200 shows
            // 78.
            seekBrightnessLand.setProgress(
                if (brightnessManualFlag) savedBrightness else if (!brightnessAuto) (brightnessLevel * 100 / 255).toInt() else savedBrightness
            )
            if (restoreVolumeFlag) {
                seekBarLandVolume.setProgress(savedVolumeLevel.toInt())
                restoreVolumeFlag = false
            } else if (restoreVolumePercentFlag) {
                seekBarLandVolume.setProgress(volumePercent)
                restoreVolumePercentFlag = false
            }
            // The bar is then set from the live stream, replacing any value restored just above:
            // with a maximum of 15 and a current index of 9, it shows 9 of 15.
            val maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val i = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            seekBarLandVolume.max = maxVolume
            seekBarLandVolume.setProgress(i)

            val contentResolver = getContentResolver()
            val handler = Handler()
            // A new observer with code 0 is registered on every opening, and calling
            // onChange(false) runs it once straight away.
            volumeObserver = VolumeObserver(this, handler, 0)
            contentResolver.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                volumeObserver
            )
            volumeObserver.onChange(false)
            seekBarLandVolume.setOnSeekBarChangeListener(
                SeekBarChangeListener(
                    this,
                    2
                )
            )
        } else if (v.id == id.layoutStartTime) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutStartTime")
            if (startPointFlag) {
                showStartPointButton()
                startPointFlag = false
            } else {
                layoutTimerOverlay?.visibility = View.GONE
                clipStartMarker?.visibility = View.GONE
                playbackSpeedIndicator?.visibility = View.GONE
                startPointFlag = true
            }
        } else if (v.id == id.layoutLandInfo) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandInfo")
            landMorePanel?.visibility = View.GONE
            landInfoPanel?.visibility = View.VISIBLE
            layoutSpeedLand?.visibility = View.GONE
            // The info panel is filled from the current item each time it opens, with the views
            // looked up by id on every tap.
            val start = videoItems[currentVideoIndex].duration.toString().toDouble()
            val name = findViewById<TextView>(id.name)
            val location = findViewById<TextView>(id.location)
            val size = findViewById<TextView>(id.size)
            val btnOK = findViewById<TextView>(id.btnOK)
            val resolution = findViewById<TextView>(id.resolution)
            val format = findViewById<TextView>(id.format)
            val length = findViewById<TextView>(id.length)
            val date = findViewById<TextView>(id.date)
            name.text = videoItems[currentVideoIndex].title
            val filePath = videoItems[currentVideoIndex].path
            val file = filePath?.let { File(it) }
            val parentPath = file?.parent
            location.text = parentPath
            val fileSizes = videoItems[currentVideoIndex].size
            // The size goes through toString and toLong, so it must be a whole number;
            // formatFileSize turns it into a short human-readable string with units.
            val formatFileSizes = Formatter.formatFileSize(this, fileSizes.toString().toLong())
            size.text = formatFileSizes
            val fileTitle = videoItems[currentVideoIndex].title!!
            // The format is the text after the last dot of the title: "clip.mp4" gives "mp4", and
            // a title with no dot gives the whole title because lastIndexOf returns -1. A null
            // title throws at the !! above.
            val index = fileTitle.lastIndexOf(".")
            val videoFormat = fileTitle.substring(index + 1)
            format.text = videoFormat
            length.text = DurationFormatter.formatDuration(start.toLong())
            date.setText(videoItems[currentVideoIndex].date)
            btnOK.setOnClickListener(PlayerOptionClickListener(this, 12))
        } else if (v.id == id.btnLandStartTime) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_btnLandStartTime")
            showStartPointButton()
        } else if (v.id == id.layoutLandShare) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandShare")
            landMorePanel?.visibility = View.GONE
            val fli = videoItems[currentVideoIndex].path
            val videoFile: File? = fli?.let { File(it) }
            // getUriForFile needs a FileProvider declared with the "$packageName.provider"
            // authority whose paths cover the file, and throws IllegalArgumentException otherwise.
            // The read-grant flag lets the receiving app open the URI, and a null path throws at
            // the !!.
            val uri = FileProvider.getUriForFile(this, "$packageName.provider", videoFile!!)
            val intentProvider = Intent(Intent.ACTION_SEND).apply {
                type = "video/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intentProvider, "Share Video via"))
        } else if (v.id == id.layoutLandTimerBottom) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandTimerBottom")
            landMorePanel?.visibility = View.GONE
            showStartPointButton()
        } else if (v.id == id.layoutLandSubTitles) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandSubTitles")
            // Stores layout=false, then limits the picker to .srt files under the primary shared
            // storage root and rebuilds its adapter for the new config. The callback with code 0
            // is attached only after the dialog is shown.
            preferencesEditor.putBoolean("layout", false)
            preferencesEditor.apply()
            landMorePanel?.visibility = View.GONE
            subtitleFileConfig?.extensions = arrayOf(".srt")
            subtitleFileConfig?.rootDirectory = File("/storage/emulated/0")
            val dialog = subtitleDialog
            if (dialog != null) {
                dialog.config = subtitleFileConfig
                dialog.fileAdapter = FilePickerAdapter(dialog.config)
            }
            subtitleDialog?.show()
            subtitleDialog?.setCallback(NotificationPermissionHandler(this, 0))
        } else if (v.id == id.cancelTimer) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_cancelTimer")
            // Clears the whole A-B state, shows the timer icon again and resets the selection
            // label to set_start_point.
            startPointFlag = true
            timerStartedFlag = false
            layoutTimerOverlay?.visibility = View.GONE
            clipStartMarker?.visibility = View.GONE
            playbackSpeedIndicator?.visibility = View.GONE
            clipStartMs = 0
            clipEndMs = 0
            timerIcon?.visibility = View.VISIBLE
            startPointLabel?.visibility = View.GONE
            clipPointLabel?.setText(string.set_start_point)
            removeTimeBarTouchListener()
        } else if (v.id == id.video_more) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_video_more")
            // Builds a new more-options sheet on every tap. The speed, playback, PiP and zoom
            // fields are rebound to the sheet's rows here, so from now on the option setters
            // highlight these rows as well. The sheet's container gets a fully transparent
            // background, and the player controller is hidden while the sheet is up.
            bottomSheet = BottomSheetDialog(this)
            val inflate = layoutInflater.inflate(layout.fragment_menu_player_bottom_sheet, null)
            bottomSheet.setContentView(inflate)
            bottomSheet.window?.findViewById<View>(id.design_bottom_sheet)
                ?.setBackgroundDrawable(ColorDrawable(0))
            playerView?.hideController()
            val controllerShare = inflate.findViewById<ConstraintLayout>(id.layoutShare)
            val controllerInfo = inflate.findViewById<ConstraintLayout>(id.layoutInfo)
            layoutFirstSpeed = inflate.findViewById(id.layoutFirstSpeed)
            layoutTimerBottom = inflate.findViewById(id.layoutTimerBottom)
            layoutSecondSpeed = inflate.findViewById(id.layoutSecondSpeed)
            layoutThirdSpeed = inflate.findViewById(id.layoutThirdSpeed)
            layoutForthSpeed = inflate.findViewById(id.layoutForthSpeed)
            layoutFifthSpeed = inflate.findViewById(id.layoutFifthSpeed)
            layoutSubTitles = inflate.findViewById(id.layoutSubTitles)
            layoutPlayBackFirst = inflate.findViewById(id.playBackFirst)
            layoutPlayBackSecond = inflate.findViewById(id.playBackSecond)
            layoutPlayBackThird = inflate.findViewById(id.playBackThird)
            layoutPlayBackFourth = inflate.findViewById(id.playBackFourth)
            layoutPip = inflate.findViewById(id.pip)
            layoutZoomOne = inflate.findViewById(id.zoomOne)
            layoutZoomTwo = inflate.findViewById(id.zoomTwo)
            layoutZoomThree = inflate.findViewById(id.zoomThree)
            // Below API 31 the sheet's PiP row is hidden. On 31 and above, the activity's PiP
            // button (pipIcon) gets the pip image and is made clickable.
            if (Build.VERSION.SDK_INT >= 31) {
                pipIcon?.setImageResource(drawable.pip)
                pipIcon?.isClickable = true
            } else {
                layoutPip?.visibility = View.GONE
            }
            val seekBarVolume = inflate.findViewById<SeekBar>(id.seekBarVolume)
            // System brightness is read on its 0 to 255 scale, with 0 as the fallback.
            val adjust =
                Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0)
            seekBarBrightness = inflate.findViewById<SeekBar>(id.seekBrightness)
            // The three stored choices are applied before any row gets a listener, so restoring
            // them does not go through the row click listeners.
            val selectedSpeed = preferences().getFloat("selectedSpeed", 1.0f)
            setPlaybackSpeed(selectedSpeed)
            val selectedScreenSize = preferences().getInt("selectedScreenSize", 4)
            setScreenSize(selectedScreenSize)
            val selectedPlayback =
                preferences().getInt("selectedPlayback", id.playBackFirst)
            selectRepeatMode(selectedPlayback)
            bottomSheet.setOnShowListener(BottomSheetShowListener(this))
            controllerShare.setOnClickListener(PlayerOptionClickListener(this, 13))
            controllerInfo.setOnClickListener(PlayerOptionClickListener(this, 14))
            if (restoreVolumeFlag) {
                seekBarVolume.setProgress(savedVolumeLevel.toInt())
                restoreVolumeFlag = false
            } else if (restoreVolumePercentFlag) {
                seekBarVolume.progress = volumePercent
                restoreVolumePercentFlag = false
            }
            val maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val i2 = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            seekBarVolume.max = maxVolume
            seekBarVolume.progress = i2
            val contentResolver2 = getContentResolver()
            val handler2 = Handler()
            // This observer is given the sheet's bar directly. No initial onChange call is made
            // here, so the bar starts from the stream value set just above.
            volumeObserver = VolumeObserver(this, seekBarVolume, handler2)
            contentResolver2.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                volumeObserver
            )
            seekBarVolume.setOnSeekBarChangeListener(
                SeekBarChangeListener(
                    this,
                    0
                )
            )
            // The manual and automatic cases both show savedBrightness; otherwise the system value
            // is scaled to percent, so 255 shows 100.
            if (brightnessManualFlag) {
                seekBarBrightness.progress = savedBrightness
            } else if (brightnessAuto) {
                seekBarBrightness.progress = savedBrightness
            } else {
                seekBarBrightness.progress = adjust * 100 / 255
            }
            seekBarBrightness.setOnSeekBarChangeListener(SeekBarChangeListener(this, 1))
            layoutSubTitles?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    15
                )
            )
            layoutTimerBottom?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    16
                )
            )
            // Background playback: a granted notification permission flips it (NotificationPermissionHandler)
            inflate.findViewById<View>(id.layoutBackgroundPlay).setOnClickListener {
                // Before API 33 the permission needs no request and counts as granted
                if (SDK_INT >= 33) activityResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                else NotificationPermissionHandler(this, 1).onActivityResult(true)
            }
            // Row codes: the speeds use 17, 0, 1, 2 and 3 from the 0.5x row to the 2x row, the
            // four playback rows use 4 to 7, PiP uses 8 and the three zoom rows use 9 to 11.
            layoutFirstSpeed?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    17
                )
            )
            layoutSecondSpeed?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    0
                )
            )
            layoutThirdSpeed?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    1
                )
            )
            layoutForthSpeed?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    2
                )
            )
            layoutFifthSpeed?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    3
                )
            )
            layoutPlayBackFirst?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    4
                )
            )
            layoutPlayBackSecond?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    5
                )
            )
            layoutPlayBackThird?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    6
                )
            )
            layoutPlayBackFourth?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    7
                )
            )
            layoutPip?.setOnClickListener(PlayerOptionClickListener(this, 8))
            layoutZoomOne?.setOnClickListener(PlayerOptionClickListener(this, 9))
            layoutZoomTwo?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    10
                )
            )
            layoutZoomThree?.setOnClickListener(
                PlayerOptionClickListener(
                    this,
                    11
                )
            )
            bottomSheet.show()
        } else if (v.id == id.layoutFirstSpeedLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_zoomThree")
            // The landscape panel speed rows use setPlaybackSpeedOption, which leaves the five
            // layoutFirstSpeed rows alone.
            setPlaybackSpeedOption(0.5f)
        } else if (v.id == id.layoutSecondSpeedLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutSecondSpeedLand")
            setPlaybackSpeedOption(1.0f)
        } else if (v.id == id.layoutThirdSpeedLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutThirdSpeedLand")
            setPlaybackSpeedOption(1.25f)
        } else if (v.id == id.layoutForthSpeedLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutForthSpeedLand")
            setPlaybackSpeedOption(1.5f)
        } else if (v.id == id.layoutFifthSpeedLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutFifthSpeedLand")
            setPlaybackSpeedOption(2.0f)
        } else if (v.id == id.playBackFirstLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_playBackFirstLand")
            // The landscape playback rows update only the bottom row set, through
            // selectLandRepeatMode.
            selectLandRepeatMode(id.playBackFirst)
        } else if (v.id == id.playBackSecondLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_playBackSecondLand")
            selectLandRepeatMode(id.playBackSecond)
        } else if (v.id == id.playBackThirdLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_playBackThirdLand")
            selectLandRepeatMode(id.playBackThird)
        } else if (v.id == id.playBackFourthLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_playBackFourthLand")
            selectLandRepeatMode(id.playBackFourth)
        } else if (v.id == id.pipLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_pipLand")
            // applyScreenSize takes 1 here and 2 to 4 for the three zoom rows, and each zoom row also
            // runs its own apply step.
            applyScreenSize(1)
        } else if (v.id == id.speedLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_speedLand")
            layoutSpeedLand?.visibility = View.VISIBLE
            layoutLandControlsTop?.visibility = View.GONE
            layoutLandBottom?.visibility = View.GONE
            lockedControlsLayout?.visibility = View.GONE
        } else if (v.id == id.zoomOneLad) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_zoomOneLad")
            // applyScreenSize sets the fill resize mode and stores 2; setFillScreenMode then swaps
            // the icons and listeners, shows its toast and stores 2 again.
            applyScreenSize(2)
            setFillScreenMode()
        } else if (v.id == id.zoomTwoLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_zoomTwoLand")
            applyScreenSize(3)
            setZoomMode()
        } else if (v.id == id.zoomThreeLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_zoomThreeLand")
            applyScreenSize(4)
            setFitMode()
        } else if (v.id == id.layoutLandFirstSpeed) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandFirstSpeed")
            // These rows are the views that layoutFirstSpeed to layoutFifthSpeed point to from
            // onCreate. The speed text is shown as a toast, and then setPlaybackSpeed applies the
            // speed.
            val getString = getString(string.zero_point_five)
            showToast(getString)
            setPlaybackSpeed(0.5f)
        } else if (v.id == id.layoutLandSecondSpeed) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandSecondSpeed")
            val getString = getString(string.one_point_zero)
            showToast(getString)
            setPlaybackSpeed(1.0f)
        } else if (v.id == id.layoutLandThirdSpeed) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandThirdSpeed")
            val getString = getString(string.one_point_two_five)
            showToast(getString)
            setPlaybackSpeed(1.25f)
        } else if (v.id == id.layoutLandForthSpeed) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandForthSpeed")
            val getString = getString(string.one_point_five)
            showToast(getString)
            setPlaybackSpeed(1.5f)
        } else if (v.id == id.layoutLandFifthSpeed) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandFifthSpeed")
            val getString = getString(string.two_point_zero)
            showToast(getString)
            setPlaybackSpeed(2.0f)
        }
    }



    /**
     * The system calls this instead of recreating the activity only for changes the activity
     * declares it handles. Each orientation sets the same visibility pattern as the matching
     * rotate button, adjusts the margins, and posts a delayed action half a second later on a new
     * Handler: 5 for landscape and 4 for portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {

            Configuration.ORIENTATION_LANDSCAPE -> {
                isFullscreen = true
                controlsLockedFlag = true
                // Landscape also sets controlsLockedFlag and shows the controller at once.
                playerView?.showController()
                val bottomLp = controlsContainer?.layoutParams as ViewGroup.MarginLayoutParams
                bottomLp.bottomMargin = 25
                controlsContainer?.layoutParams = bottomLp

                val topLp = layoutLandControlsTop?.layoutParams as ViewGroup.MarginLayoutParams
                topLp.topMargin = 10
                layoutLandControlsTop?.layoutParams = topLp
                setLandscapeLayout()

                enterFullscreenIcon?.visibility = View.GONE
                exitFullscreenIcon?.visibility = View.VISIBLE
                landSizeIcon?.visibility = View.VISIBLE

                bottomOverlay?.visibility = View.VISIBLE
                headerView?.visibility = View.VISIBLE
                speedLabel?.visibility = View.VISIBLE
                // The landscape picture-in-picture button is offered only on API 31 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pipLandIcon?.visibility = View.VISIBLE
                } else {
                    pipLandIcon?.visibility = View.GONE
                }
                layoutLandBottomBar?.visibility = View.GONE
                moreIcon?.visibility = View.GONE
                landInfoButton?.visibility = View.VISIBLE
                layoutBannerID?.visibility = View.GONE
                // Any open more-options sheet is closed on entering landscape.
                bottomSheet.dismiss()
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

                // Runs the activity's delayed action 5 once the rotation has settled
                android.os.Handler().postDelayed(PlayerDelayedAction(this, 5), 500L)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                isFullscreen = false
                val lp = controlsContainer?.layoutParams as ViewGroup.MarginLayoutParams

                val resources: Resources = getResources()
                val navBarResId = resources.getIdentifier("navigation_bar_height", "dimen", "android")

                val extraBottom = if (navBarResId > 0) {
                    resources.getDimensionPixelSize(navBarResId)
                } else 0

                // The portrait bottom margin is the navigation bar height plus 30 px, so a 126 px
                // bar gives 156.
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
                landSizeIcon?.visibility = View.GONE
                bottomOverlay?.visibility = View.GONE
                headerView?.visibility = View.GONE
                speedLabel?.visibility = View.GONE
                pipLandIcon?.visibility = View.GONE
                moreIcon?.visibility = View.VISIBLE
                layoutLandBottomBar?.visibility = View.VISIBLE
                landInfoButton?.visibility = View.GONE
                landMorePanel?.visibility = View.GONE
                layoutBannerID?.visibility = View.VISIBLE
                // Runs the activity's delayed action 4 once the rotation has settled
                android.os.Handler().postDelayed(PlayerDelayedAction(this, 4), 500L)
            }
        }
    }




    val TAG: String = "VideosPlayerActivity"
    val volumeListener: Int = 0

    /**
     * The first listeners for the size and loop buttons. Codes 19 and 22 match the fit-mode
     * listeners and 25 matches loop all, in line with the defaults of stored size 4 and
     * playBackFirst.
     */
    val firstSizeClickListener: View.OnClickListener = PlayerOptionClickListener(this, 19)
    val firstSizeHClickListener: View.OnClickListener = PlayerOptionClickListener(this, 22)
    val videoLoopClickListener: View.OnClickListener = PlayerOptionClickListener(this, 25)
    lateinit var videoViewModel: VideoEditViewModel
    /**
     * Read in onCreate as the list of VideoItem2 for folderId "-1" and for any id not listed; a
     * null store leaves playback unstarted.
     */
    val videoStore = AppInstances.secondaryInstance
    /**
     * The source list for folderId "-11111", converted item by item into videoItems.
     */
    var videoInfoList: ArrayList<VideoInfo> = ArrayList()

    /**
     * Chooses the list source in onCreate. "-111" and "-1111" also make isFromHistory true, and
     * "-111" hides both playlist buttons and records the history again on back.
     */
    var folderId: String? = null
    var restoredSeekProgress = 0

    /**
     * Display width in pixels in the orientation current when onCreate ends; it is set before the
     * touch listener is attached.
     */
    @JvmField
    var screenWidthPx = 0
    /**
     * Pinch detector created in onCreate with a ZoomGestureListener bound to this activity.
     */
    @JvmField
    var scaleGestureDetector: ScaleGestureDetector? = null

    var isLockedScreen = false
    var isSoundMuted = false
    var isPipActive = false

    /**
     * The PlayerPreferences file, assigned in onCreate before anything reads it through
     * preferences().
     */
    lateinit var preferences: SharedPreferences
    /**
     * The adContainer view. It is hidden on entering picture-in-picture and shown again on leaving
     * it.
     */
    lateinit var bannerView: LinearLayout
    lateinit var seekBar: SeekBar

    var eqFrame: FrameLayout? = null
    var volProgress: ProgressBar? = null
    var brtProgress: ProgressBar? = null
    var landScapeMoreLayout: ScrollView? = null

    var videoTitle: TextView? = null
    @JvmField
    var volText: TextView? = null
    var brtText: TextView? = null
    var zoomPercentage: TextView? = null
    var textLooping: TextView? = null
    var exoDuration: TextView? = null
    @JvmField
    var textViewForward: TextView? = null
    @JvmField
    var textViewBackward: TextView? = null
    var selectionTextView: TextView? = null
    var textViewForwardLand: TextView? = null
    var textViewBackwardLand: TextView? = null

    @JvmField
    var lock: ImageView? = null
    var unlock: ImageView? = null
    var pointA: ImageView? = null
    var pointB: ImageView? = null
    var btnPiP: ImageView? = null
    var btnPiPH: ImageView? = null
    var brtIcon: ImageView? = null
    var imgTimer: ImageView? = null
    var videoBack: ImageView? = null
    var videoListIcon: ImageView? = null
    @JvmField
    var btnVolume: ImageView? = null
    var videoMore: ImageView? = null
    var exoNext: ImageView? = null
    var cancelTimer: ImageView? = null
    var btnFirstSize: ImageView? = null
    var btnVideoLoop: ImageView? = null
    var btnFirstSizeH: ImageView? = null
    var btnLandVolume: ImageView? = null
    var btnLandUnMute: ImageView? = null
    var btnVolumeMute: ImageView? = null
    var landVideoList: ImageView? = null
    var rotateVertical: ImageView? = null
    var exoPrev: ImageView? = null
    var rotateHorizontal: ImageView? = null
    var btnLandStartTime: ImageView? = null
    var btnLandMoreOption: ImageView? = null

    var forwardProgressLayout: ConstraintLayout? = null
    var landVideoListLayout: ConstraintLayout? = null
    var layoutThirdSpeedLand: ConstraintLayout? = null
    var layoutFirstSpeedLand: ConstraintLayout? = null
    var layoutForthSpeedLand: ConstraintLayout? = null
    var layoutFifthSpeedLand: ConstraintLayout? = null
    var backwardProgressLayout: ConstraintLayout? = null
    var landForwardProgressLayout: ConstraintLayout? = null
    var landScapeLayoutOption: ConstraintLayout? = null
    var layoutLandTimerBottom: ConstraintLayout? = null
    var layoutSecondSpeedLand: ConstraintLayout? = null
    var landBackwardProgressLayout: ConstraintLayout? = null
    var layoutLandPip: ConstraintLayout? = null
    var screenPiPLayout: ConstraintLayout? = null
    var zoomOneLand: ConstraintLayout? = null
    var zoomTwoLand: ConstraintLayout? = null
    var layoutCamera: ConstraintLayout? = null
    var layoutScreenStartTime: ConstraintLayout? = null
    var zoomThreeLand: ConstraintLayout? = null
    var layoutStartTime: ConstraintLayout? = null
    var layoutLandSpeedThree: ConstraintLayout? = null
    var layoutLandSpeedOne: ConstraintLayout? = null
    var layoutBannerID: ConstraintLayout? = null
    var layoutPlayBackThirdLand: ConstraintLayout? = null
    var layoutPlayBackFourthLand: ConstraintLayout? = null
    var layoutPlayBackSecondLand: ConstraintLayout? = null
    var layoutScreenContent: ConstraintLayout? = null
    var rootLayout: RelativeLayout? = null
    var zoomContainer: RelativeLayout? = null

    var toolbarLayout: LinearLayout? = null
    @JvmField
    var volTextContainer: LinearLayout? = null
    @JvmField
    var brtTextContainer: LinearLayout? = null
    @JvmField
    var volProgressContainer: LinearLayout? = null
    @JvmField
    var brtProgressContainer: LinearLayout? = null

    /**
     * Builds the screen in a fixed order: the content view and helpers, the intent extras, every
     * view lookup and alias, the click listeners, the stored repeat mode and the layout for the
     * current orientation. Then comes the list source chosen by folderId, which starts playback
     * directly or through a coroutine. Volume observers and brightness are set up after that, and
     * the touch listener on the player view is attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application object must be a MyApplicationClass, or this cast throws
        // ClassCastException.
        app = application as MyApplicationClass
        setContentView(R.layout.activity_video_player)
        playerWindow = window
        firebaseAnalytics = Firebase.analytics
        ViewModelProvider(this).get(VideoListViewModel::class.java)
        scaleGestureDetector = ScaleGestureDetector(this, ZoomGestureListener(this))
        bottomSheet = BottomSheetDialog(this)
        bottomSheetDialog = BottomSheetDialog(this)
        // preferences is assigned before preferencesEditor and before any option setter runs,
        // because preferences() reads this lateinit field.
        preferences = getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)
        preferencesEditor = preferences().edit()
        adClass = AdManager(this)

        // Without a position extra the index starts at 1.
        currentVideoIndex = intent.getIntExtra("position", 1)
        currentVideoName = intent.getStringExtra("video_title")
        folderId = intent.getStringExtra("folder_Id")
        intent.getStringExtra("video_path")

        // Set before selectRepeatMode runs so the restored mode starts from the loop-all
        // state.
        isLoopAll = true
        playerView = findViewById(R.id.exoplayer_view)
        bannerView = findViewById(R.id.adContainer)
        shimmerLayout = findViewById(R.id.playerScreenShimmer)
        playlistRecyclerView = findViewById(R.id.playlist_rv)
        volProgressContainer = findViewById(R.id.vol_progress_container)
        brtProgressContainer = findViewById(R.id.brt_progress_container)
        controlsContainer = findViewById(R.id.bottom_icons)
        volTextContainer = findViewById(R.id.vol_text_container)
        speedLabel = findViewById(R.id.speedLand)
        brtTextContainer = findViewById(R.id.brt_text_container)
        val doubleTapLayout = findViewById<RelativeLayout>(R.id.double_tap_play_pause)
        layoutScreenContent = findViewById(R.id.layoutScreenContent)
        lockedControlsLayout = findViewById(R.id.layoutUnLock)
        layoutLandControlsTop = findViewById(R.id.linearLayout2)
        toolbarLayout = findViewById(R.id.toolbar)
        exoNext = findViewById(R.id.exo_next)
        exoPrev = findViewById(R.id.exo_prev)
        exoDuration = findViewById(R.id.exo_duration)
        videoTitleLabel = findViewById(R.id.video_title)
        forwardProgressLayout = findViewById(R.id.textForwardProgress)
        landForwardProgressLayout = findViewById(R.id.textForwardProgressLand)
        backwardProgressLayout = findViewById(R.id.textBackwardProgress)
        landBackwardProgressLayout = findViewById(R.id.textBackwardProgressLand)
        selectionTextView = findViewById(R.id.selectionTextView)
        textViewForward = findViewById(R.id.textViewForward)
        textViewForwardLand = findViewById(R.id.textViewForwardLand)
        textViewBackward = findViewById(R.id.textViewBackward)
        textViewBackwardLand = findViewById(R.id.textViewBackwardLand)
        videoBack = findViewById(R.id.video_back)
        lock = findViewById(R.id.lock)
        unlockedControlsLayout = findViewById(R.id.layoutLock)
        layoutStartTime = findViewById(R.id.layoutStartTime)
        pointA = findViewById(R.id.pointA)
        pointB = findViewById(R.id.pointB)
        layoutLandShare = findViewById(R.id.layoutLandShare)
        landVideoListPanel = findViewById(R.id.landVideoListLayout)
        landMorePanel = findViewById(R.id.landScapeMoreLayout)
        layoutSubTitles = findViewById(R.id.layoutLandSubTitles)
        btnLandStartTime = findViewById(R.id.btnLandStartTime)
        landScapeLayoutOption = findViewById(R.id.landScapeLayoutOption)
        landInfoPanel = findViewById(R.id.layoutLandVideoInfo)
        layoutSpeedLand = findViewById(R.id.landSpeedLayout)
        cancelTimer = findViewById(R.id.cancelTimer)
        layoutTimerOverlay = findViewById(R.id.layoutTimer)
        timeBar = findViewById(R.id.exo_progress)
        layoutFirstSpeedLand = findViewById(R.id.layoutFirstSpeedLand)
        layoutSecondSpeedLand = findViewById(R.id.layoutSecondSpeedLand)
        layoutThirdSpeedLand = findViewById(R.id.layoutThirdSpeedLand)
        layoutForthSpeedLand = findViewById(R.id.layoutForthSpeedLand)
        layoutFifthSpeedLand = findViewById(R.id.layoutFifthSpeedLand)
        // Each row of the more panel is the label and the indicator that the speed setters highlight.
        speedHalfLabelLayout = layoutFirstSpeedLand
        speed1LabelLayout = layoutSecondSpeedLand
        speed125LabelLayout = layoutThirdSpeedLand
        speed15LabelLayout = layoutForthSpeedLand
        speed2LabelLayout = layoutFifthSpeedLand
        speedHalfIndicatorLayout = layoutFirstSpeedLand
        speed1IndicatorLayout = layoutSecondSpeedLand
        speed125IndicatorLayout = layoutThirdSpeedLand
        speed15IndicatorLayout = layoutForthSpeedLand
        speed2IndicatorLayout = layoutFifthSpeedLand
        unlock = findViewById(R.id.unlock)

        btnFirstSize = findViewById(R.id.btnFirstSize)
        btnVideoLoop = findViewById(R.id.btnVideoLoop)

        rootLayout = findViewById(R.id.root_layout)
        videoListIcon = findViewById(R.id.video_list)
        landVideoList = findViewById(R.id.landVideoList)
        videoMore = findViewById(R.id.video_more)
        btnLandMoreOption = findViewById(R.id.btnLandMoreOption)
        eqFrame = findViewById(R.id.eqFrame)
        volText = findViewById(R.id.vol_text)
        brtText = findViewById(R.id.brt_text)
        volProgress = findViewById(R.id.vol_progress)
        brtProgress = findViewById(R.id.brt_progress)
        val volIcon = findViewById<ImageView>(R.id.vol_icon)
        brtIcon = findViewById(R.id.brt_icon)
        zoomLayout = findViewById(R.id.zoom_layout)
        zoomPercentLabel = findViewById(R.id.zoom_percentage)
        zoomControlsLayout = findViewById(R.id.zoom_container)
        rotateVertical = findViewById(R.id.rotateVertical)
        layoutLandTimerBottom = findViewById(R.id.layoutLandTimerBottom)
        landInfoButton = findViewById(R.id.layoutLandInfo)

        headerView = findViewById(R.id.viewAfter)
        bottomOverlay = findViewById(R.id.viewBefore)

        btnFirstSizeH = findViewById(R.id.btnFirstSizeH)

        rotateHorizontal = findViewById(R.id.rotateHorizontal)
        btnVolume = findViewById(R.id.btnVolume)
        textLooping = findViewById(R.id.textLooping)
        seekBarLandVolume = findViewById(R.id.seekBarLandVolume)
        seekBrightnessLand = findViewById(R.id.seekBrightnessLand)
        btnLandVolume = findViewById(R.id.btnLandVolume)
        btnLandUnMute = findViewById(R.id.btnLandUnMute)
        btnVolumeMute = findViewById(R.id.btnVolumeMute)
        imgTimer = findViewById(R.id.imgTimer)

        playBackFirstBottom = findViewById(R.id.playBackFirstLand)
        playBackSecondBottom = findViewById(R.id.playBackSecondLand)
        playBackThirdBottom = findViewById(R.id.playBackThirdLand)
        playBackFourthBottom = findViewById(R.id.playBackFourthLand)

        screenPiPLayout = findViewById(R.id.screenPiP)
        layoutBannerID = findViewById(R.id.bannerID)

        btnPiP = findViewById(R.id.btnPiP)
        btnPiPH = findViewById(R.id.btnPiPH)
        layoutCamera = findViewById(R.id.layoutCamera)
        layoutLandPip = findViewById(R.id.pipLand)

        zoomOneLand = findViewById(R.id.zoomOneLad)
        zoomTwoLand = findViewById(R.id.zoomTwoLand)
        zoomThreeLand = findViewById(R.id.zoomThreeLand)

        layoutFirstSpeed = findViewById(R.id.layoutLandFirstSpeed)
        layoutSecondSpeed = findViewById(R.id.layoutLandSecondSpeed)
        layoutThirdSpeed = findViewById(R.id.layoutLandThirdSpeed)
        layoutForthSpeed = findViewById(R.id.layoutLandForthSpeed)
        layoutFifthSpeed = findViewById(R.id.layoutLandFifthSpeed)
        // Aliases: several fields name the same view, so a change through one field shows through
        // the other. fitIcon and fillScreenIcon are btnFirstSize, iconFour and pipIcon are btnPiP,
        // clipEndMarker and playbackSpeedIndicator are pointB, and both divider fields are the
        // pipLand row. timerOverlay copies layoutTimerOverlay, so it must come after that lookup.
        enterFullscreenIcon = rotateVertical
        exitFullscreenIcon = rotateHorizontal
        landSizeIcon = btnFirstSizeH
        fitIcon = btnFirstSize
        fillScreenIcon = btnFirstSize
        repeatModeIcon = btnVideoLoop
        pipLandIcon = btnPiPH
        iconFour = btnPiP
        pipIcon = btnPiP
        layoutLandBottomBar = layoutScreenContent
        moreIcon = videoMore
        clipStartMarker = pointA
        clipEndMarker = pointB
        playbackSpeedIndicator = pointB
        clipPointLabel = selectionTextView
        timerOverlay = layoutTimerOverlay
        timerIcon = imgTimer
        audioOnIcon = btnVolume
        audioOffIcon = btnVolumeMute
        landAudioOnIcon = btnLandVolume
        landAudioOffIcon = btnLandUnMute
        screenSize2IconLayout = zoomOneLand
        screenSize3IconLayout = zoomTwoLand
        screenSize4IconLayout = zoomThreeLand
        layoutLandSpeedDivider = layoutLandPip
        layoutSpeedLandDivider = layoutLandPip

        // For folderId "-111", both playlist buttons are hidden.
        if (folderId == "-111") {
            videoListIcon?.visibility = View.GONE
            landVideoList?.visibility = View.GONE
        }

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // Every view here is routed through onClick; the size and loop buttons below get
        // PlayerOptionClickListener instances instead.
        exoNext?.setOnClickListener(this)
        exoPrev?.setOnClickListener(this)
        videoBack?.setOnClickListener(this)
        lock?.setOnClickListener(this)
        unlock?.setOnClickListener(this)
        videoListIcon?.setOnClickListener(this)
        landVideoList?.setOnClickListener(this)
        videoMore?.setOnClickListener(this)
        btnLandMoreOption?.setOnClickListener(this)
        rotateVertical?.setOnClickListener(this)
        layoutSubTitles?.setOnClickListener(this)
        rotateHorizontal?.setOnClickListener(this)
        layoutLandTimerBottom?.setOnClickListener(this)
        btnVolume?.setOnClickListener(this)
        btnLandVolume?.setOnClickListener(this)
        btnLandUnMute?.setOnClickListener(this)
        btnPiP?.setOnClickListener(this)
        btnPiPH?.setOnClickListener(this)
        layoutCamera?.setOnClickListener(this)
        layoutStartTime?.setOnClickListener(this)
        landInfoButton?.setOnClickListener(this)
        layoutSpeedLand?.setOnClickListener(this)
        layoutLandShare?.setOnClickListener(this)
        landInfoPanel?.setOnClickListener(this)
        btnLandStartTime?.setOnClickListener(this)
        btnVolumeMute?.setOnClickListener(this)
        cancelTimer?.setOnClickListener(this)
        selectionTextView?.setOnClickListener(this)
        layoutFirstSpeedLand?.setOnClickListener(this)
        layoutSecondSpeedLand?.setOnClickListener(this)
        layoutThirdSpeedLand?.setOnClickListener(this)
        layoutForthSpeedLand?.setOnClickListener(this)
        layoutFifthSpeedLand?.setOnClickListener(this)
        playBackFirstBottom?.setOnClickListener(this)
        playBackSecondBottom?.setOnClickListener(this)
        playBackThirdBottom?.setOnClickListener(this)
        playBackFourthBottom?.setOnClickListener(this)

        screenPiPLayout?.setOnClickListener(this)
        layoutLandPip?.setOnClickListener(this)

        zoomOneLand?.setOnClickListener(this)
        zoomTwoLand?.setOnClickListener(this)
        zoomThreeLand?.setOnClickListener(this)
        speedLabel?.setOnClickListener(this)
        layoutFirstSpeed?.setOnClickListener(this)
        layoutSecondSpeed?.setOnClickListener(this)
        layoutThirdSpeed?.setOnClickListener(this)
        layoutForthSpeed?.setOnClickListener(this)
        layoutFifthSpeed?.setOnClickListener(this)


        btnFirstSize?.setOnClickListener(firstSizeClickListener)
        btnFirstSizeH?.setOnClickListener(firstSizeHClickListener)
        btnVideoLoop?.setOnClickListener(videoLoopClickListener)

        // The interstitial is preloaded only when the remote flag is on and no interstitial is
        // already loaded.
        if (RemoteFlags.getBooleanFlag("playerscreen_backinter")) {
            Log.d(TAG, "player: pass value ")
            if (AdManager.interstitialAd != null) {
                Log.d(TAG, "player: noting")
            } else {
                Log.d(TAG, "player: call for load")
                adClass.loadInterstitialAd()
            }
        }

        // No player exists yet, so only the flags, the landscape row highlights, the loop icon and
        // its listener change, and the value is stored again; startPlayback later applies loop one
        // from isLoopOne.
        selectRepeatMode(preferences().getInt("selectedPlayback", R.id.playBackFirst))

        val orientation = resources.configuration.orientation
        // Sets the starting layout from the current orientation. The landscape case moves the
        // toolbar, not the landscape top row, 10 px down, and the portrait case uses the
        // navigation bar height plus 30 px.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val params = controlsContainer?.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = 25
            controlsContainer?.layoutParams = params
            val toolbarParams = toolbarLayout?.layoutParams as ViewGroup.MarginLayoutParams
            toolbarParams.topMargin = 10
            toolbarLayout?.layoutParams = toolbarParams
            isFullscreen = true
            updateLandscapeLayout()
            rotateVertical?.visibility = View.GONE
            rotateHorizontal?.visibility = View.VISIBLE
            btnFirstSizeH?.visibility = View.VISIBLE
            bottomOverlay?.visibility = View.VISIBLE
            headerView?.visibility = View.VISIBLE
            speedLabel?.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                btnPiPH?.visibility = View.GONE
            } else {
                btnPiPH?.visibility = View.VISIBLE
            }
            landScapeLayoutOption?.visibility = View.VISIBLE
            layoutScreenContent?.visibility = View.GONE
            videoMore?.visibility = View.GONE
            layoutBannerID?.visibility = View.GONE
        } else {
            val params = controlsContainer?.layoutParams as ViewGroup.MarginLayoutParams
            val resources = resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navigationBarHeight = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            var additionalBottomMargin = 30
            additionalBottomMargin += navigationBarHeight
            params.bottomMargin = additionalBottomMargin
            controlsContainer?.layoutParams = params
            isFullscreen = false
            landMorePanel?.visibility = View.GONE
            rotateHorizontal?.visibility = View.GONE
            rotateVertical?.visibility = View.VISIBLE
            btnFirstSizeH?.visibility = View.GONE
            bottomOverlay?.visibility = View.GONE
            headerView?.visibility = View.GONE
            speedLabel?.visibility = View.GONE
            btnPiPH?.visibility = View.GONE
            landScapeLayoutOption?.visibility = View.GONE
            layoutScreenContent?.visibility = View.VISIBLE
            videoMore?.visibility = View.VISIBLE
            layoutBannerID?.visibility = View.VISIBLE

        }

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network task runs only when a network is connected or connecting at startup.
        if (connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting) {
            val networkTaskManager = NetworkTaskManager.getInstance(this)
            networkTaskManager.taskRunner.get().runTask {
                networkTaskManager.onNetworkAvailable(this)
            }
        }
        // Delayed action 2 runs two seconds after creation, on the main looper.
        Handler(Looper.getMainLooper()).postDelayed(
            PlayerDelayedAction(this, 2),
            2000
        )
        // The folder id decides where the list of videos to play comes from
        when (folderId) {
            "-1" -> {
                // The holder's list replaces videoItems; nothing starts when the holder is null.
                setupPlayer()
                if (videoStore != null) {
                    videoItems = videoStore.items as ArrayList<VideoItem2>
                    startPlayback()
                }
            }
            "-11" -> {
                // The list arrives as a serializable extra and is copied into a new ArrayList; the
                // !! throws when the extra is missing.
                val videoItemList = intent.getSerializableExtra("videoArrayList") as List<VideoItem2>?

                videoItems = videoItemList?.let { ArrayList(it) }!!

                restorePlayerSettings()
                startPlayback()
            }
            "-111" -> {
                // History mode: the DAOs and the view model are set up, and loadVideos runs in a
                // coroutine tied to the activity's lifecycle, which is cancelled if the activity
                // is destroyed.
                videoDao = VideoDatabase.getDatabase(this).videoDao()
                allVideoDao = VideoDatabase.getDatabase(this).allVideoDao()
                playlistDao = VideoDatabase.getDatabase(this).playlistDao()
                val playlistVideoCrossRefDao = VideoDatabase.getDatabase(this).playlistVideoCrossRefDao()
                // Create the ViewModel using the factory
                val factory = VideoPlayerViewModelFactory(
                    videoDao,
                    allVideoDao,
                    playlistDao,
                    playlistVideoCrossRefDao
                )
                videoViewModel =
                    ViewModelProvider(this, factory).get(VideoEditViewModel::class.java)
                lifecycleScope.launch {
                    loadVideos(this@VideosPlayerActivity)
                }
            }
            "-1111" -> {
                setupPlayer()
                videoDao = VideoDatabase.getDatabase(this).videoDao()
                allVideoDao = VideoDatabase.getDatabase(this).allVideoDao()
                playlistDao = VideoDatabase.getDatabase(this).playlistDao()
                val playlistVideoCrossRefDao = VideoDatabase.getDatabase(this).playlistVideoCrossRefDao()
                // Create the ViewModel using the factory
                val factory = VideoPlayerViewModelFactory(
                    videoDao,
                    allVideoDao,
                    playlistDao,
                    playlistVideoCrossRefDao
                )
                videoViewModel =
                    ViewModelProvider(this, factory).get(VideoEditViewModel::class.java)
                lifecycleScope.launch {
                    reloadVideos(this@VideosPlayerActivity)
                }
            }

            "-11111" -> {
                // Each VideoInfo becomes a VideoItem2 with its id (0 when null), path, name,
                // folder path and name, duration, size, date and dimensions. videoItems is cleared
                // first, so the converted list replaces any earlier content.
                setupPlayer()
                if (playlistHolder != null) {
                    videoInfoList = playlistHolder.items as ArrayList<VideoInfo>
                    videoItems.clear()
                    for (videoInfo in videoInfoList) {
                        val id = videoInfo.id ?: 0L
                        val path = videoInfo.path
                        val name = videoInfo.name
                        val bucketId = videoInfo.folderPath
                        val bucketName = videoInfo.folderName
                        val duration = videoInfo.duration
                        val size = videoInfo.size
                        val videoItem = VideoItem2(id, name, path, duration, bucketId, bucketName, size, videoInfo.date, videoInfo.width, videoInfo.height)
                        videoItems.add(videoItem)
                    }
                    startPlayback()
                }
            }

            else -> {
                // Any other folder id uses the holder's list through restorePlayerSettings, so the
                // title comes from the list rather than the intent.
                videoItems.clear()
                if (videoStore != null) {
                    videoItems = videoStore.items as ArrayList<VideoItem2>
                    restorePlayerSettings()
                    startPlayback()
                }
            }
        }
        // Observer code 2 is registered and run once straight away.
        volumeObserver = VolumeObserver(
            this@VideosPlayerActivity, Handler(), 2
        )
        contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            volumeObserver
        )
        volumeObserver.onChange(false)

        // Reads the system brightness on its 0 to 255 scale, or 0 when the setting is missing, as
        // the starting point for swipe changes.
        brightnessLevel = Settings.System.getInt(
            contentResolver,
            Settings.System.SCREEN_BRIGHTNESS,
            0
        )
            .toFloat()

        seekBrightnessLand.setOnSeekBarChangeListener(SeekBarChangeListener(this, 3))


        // Unless one of the restore flags is already set, a second observer with code 1 is
        // registered alongside the one above.
        if (restoreVolumeFlag) {
            seekBarLandVolume.progress = savedVolumeLevel.toInt()
            restoreVolumeFlag = false
        } else if (restoreVolumePercentFlag) {
            seekBarLandVolume.progress = volumePercent
            restoreVolumePercentFlag = false
        } else {
            volumeObserver = VolumeObserver(
                this@VideosPlayerActivity, Handler(), 1
            )
            contentResolver.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                volumeObserver
            )
        }

        // Applies the landscape or portrait visibility again for isFullscreen as the orientation
        // check above left it.
        updateLandscapeLayout()
        val displayMetrics = DisplayMetrics()
        // defaultDisplay metrics give the width in the current orientation, so a start in
        // landscape records the longer side.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidthPx = displayMetrics.widthPixels
        // The touch listener is attached last, after every view lookup and screenWidthPx are
        // set.
        playerView?.setOnTouchListener(VideoTouchListener(this))
    }

    /**
     * The B marker, pointB, positioned by updateSpeedIndicatorMargin.
     */
    @JvmField
    var clipEndMarker: ImageView? = null
    var timerOverlay: ConstraintLayout? = null
    lateinit var playbackSpeedBtn: ConstraintLayout
    lateinit var endPointLabel: TextView
    lateinit var iconOne: ImageView
    lateinit var iconTwo: ImageView
    lateinit var iconFive: ImageView
    lateinit var layoutSixthSpeed: ConstraintLayout
    private var videoListAdapter: PlayerPlaylistAdapter? = null

    lateinit var wasOrientation: String

    /**
     * Finishes the activity on a local FINISH_ACTIVITY broadcast. It is registered in onStart and
     * unregistered in onStop, so it only acts while the activity is started.
     */
    val finishActivityReceiver: BroadcastReceiver = object : BroadcastReceiver() { //handles screen close event
        override fun onReceive(context: Context?, intent: Intent?) = finish()
    }
    /**
     * Code 18: the loop button's listener in play-one mode, and followPlaybackIcon's fallback for
     * any id other than the first three playback rows.
     */
    val playbackOptionClickListener = PlayerOptionClickListener(this, 18)

    /**
     * The play state and position that onPause saves and onResume restores; onNewIntent overwrites
     * both for the resume action.
     */
    var wasPlayingBeforePause = true
    /**
     * Set when the playlist sheet opens.
     */
    @JvmField
    var timerOverlayFlag = false
    var lastPlaybackPosition = 0L

    /**
     * Clears pending callbacks on handler, stops and releases the player, releases the wake lock
     * held in the field, and asks the system to stop VideoPlaybackService, including a session
     * that onStop started.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null) // Remove all callbacks
        if (exoPlayer != null) {
            exoPlayer?.stop()
            exoPlayer?.release()
        }
        wakeLock?.release()

        val serviceIntent = Intent(this, VideoPlaybackService::class.java)
        stopService(serviceIntent)

    }

    /**
     * Restores the play state saved in onPause and seeks back to the saved position within the
     * current window. If the intent carries the resume action, its position extra takes over, and
     * onNewIntent is then called with that same intent. getIntent still returns the launch intent
     * because onNewIntent here does not call setIntent, so the resume action is seen only when the
     * activity was started with it.
     */
    override fun onResume() {
        super.onResume()
        if (wasPlayingBeforePause) {
            exoPlayer?.playWhenReady = true
        } else {
            exoPlayer?.playWhenReady = false
        }
        exoPlayer?.seekTo(lastPlaybackPosition)
        Log.d(logTag, "onResume: registerReceiver")
        // Continue from the passed position when started with the resume action
        if (intent.action == "com.example.ACTION_RESUME_VIDEO_PLAYER") {
            val resumedPosition = intent.getLongExtra("position", 0)
            exoPlayer?.seekTo(resumedPosition)
            exoPlayer?.playWhenReady = true
        }
        onNewIntent(intent)
    }

    /**
     * Registers the finish receiver and stops VideoPlaybackService, so playback moves from the
     * service back to this activity.
     */
    override fun onStart() {
        super.onStart()
        val manager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter("FINISH_ACTIVITY")
        manager.registerReceiver(finishActivityReceiver, intentFilter)
        Log.d(logTag, "onStart: registerReceiver")
        // Back in the player: the background service stops
        stopService(Intent(this, VideoPlaybackService::class.java))
    }

    /**
     * A stop while in picture-in-picture releases the player and finishes. Otherwise, with
     * background playback on and the activity not finishing, the list, window index, position and
     * clip end go to VideoPlaybackService. This player is paused first so that the two do not play
     * at once.
     */
    override fun onStop() {
        super.onStop()
        if (inPictureInPicture) {
            exoPlayer?.release()
            finish()
        }
        val manager = LocalBroadcastManager.getInstance(this)
        manager.unregisterReceiver(finishActivityReceiver)
        // Leaving with background playback on: the service plays on from this point
        val player = exoPlayer
        if (backgroundPlayback && !inPictureInPicture && !isFinishing && player != null) {
            val playIntent = Intent(this, VideoPlaybackService::class.java)
            playIntent.action = "com.example.action.PLAY"
            // putParcelableArrayListExtra accepts only an ArrayList of Parcelable items, so
            // VideoItem2 implements Parcelable.
            playIntent.putParcelableArrayListExtra("mediaFiles", videoItems)
            playIntent.putExtra("position", player.currentWindowIndex)
            playIntent.putExtra("startPoint", player.currentPosition)
            playIntent.putExtra("endPoint", if (clipEndMs > 0) clipEndMs else C.TIME_UNSET)
            player.playWhenReady = false
            // On API 26 and above a service started this way must call startForeground within a
            // few seconds, as the platform requires.
            ContextCompat.startForegroundService(this, playIntent)
        }
    }
    /**
     * Shows the overlay-permission dialog. Cancel dismisses it through code 1, and OK hands the
     * dialog and this activity to OverlayPermissionClickListener with code 0.
     */
    fun requestOverlayPermission() {
        val builder = MaterialAlertDialogBuilder(this@VideosPlayerActivity)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.pip_mode_permission_layout, null)
        val cancelBtn: TextView = dialogView.findViewById(R.id.btnCancel)
        val btnOk: TextView = dialogView.findViewById(R.id.btnOK)
        cancelBtn.background = ContextCompat.getDrawable(this@VideosPlayerActivity, R.drawable.ripple_effect)
        btnOk.background = ContextCompat.getDrawable(this@VideosPlayerActivity, R.drawable.ripple_effect)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()
        cancelBtn.setOnClickListener(AlertDialogDismissClickListener(alertDialog,1))
        btnOk.setOnClickListener(OverlayPermissionClickListener(alertDialog,this,0))
    }

    // Function to show the playlist in a Bottom Sheet
    fun showPlaylistBottomSheet(videoCards: ArrayList<VideoItem2>) {
        videoListAdapter = null
        // The old sheet is dismissed and a new one built each time, with an adapter marked at
        // currentVideoIndex and a layout manager scrolled to it.
        bottomSheetDialog.dismiss()
        bottomSheetDialog = BottomSheetDialog(this@VideosPlayerActivity)
        val view = LayoutInflater.from(this).inflate(R.layout.playlist_bs_layout, null)
        bottomSheetDialog.setContentView(view)
        val recyclerView = view.findViewById<RecyclerView>(R.id.playlist_rv)
        videoListAdapter = PlayerPlaylistAdapter(videoCards, this@VideosPlayerActivity, currentVideoIndex)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.setLayoutManager(layoutManager)
        layoutManager.scrollToPosition(currentVideoIndex)
        recyclerView.setAdapter(videoListAdapter)
        videoListAdapter?.notifyDataSetChanged()
        videoListAdapter?.setClickListener(this@VideosPlayerActivity)
        bottomSheetDialog.show()
        // Opening the playlist clears the A-B state the way cancelTimer does and sets
        // timerOverlayFlag.
        timerOverlayFlag = true
        timerOverlay?.visibility = View.GONE
        clipEndMarker?.visibility = View.GONE
        clipStartMarker?.visibility = View.GONE
        clipEndMs = 0
        clipStartMs = 0
        timerIcon?.visibility = View.VISIBLE
        startPointLabel?.visibility = View.GONE
        clipPointLabel?.setText(R.string.set_start_point)
        removeTimeBarTouchListener()
    }
    lateinit var speedIndicatorLayout: ConstraintLayout

    /**
     * On API 30 and above, hides all system bars through the compat controller; below 30, clears
     * FLAG_FULLSCREEN and sets a stable layout. The final mask, written on every version, holds
     * only the stable and hide-navigation layout flags, and the navigation bar is made
     * transparent, where hideSystemBars paints it black.
     */
    @Suppress("DEPRECATION")
    fun hideSystemUi() {
        var controller = playerWindow?.let { WindowInsetsControllerCompat(it, it.decorView) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 7 = status bars, navigation bars and caption bar
            controller?.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            playerWindow?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            playerWindow?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        playerWindow?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)

        // Set the navigation bar color to transparent
        playerWindow?.navigationBarColor = Color.TRANSPARENT
    }
    fun showToast(message: String) {
        toast?.cancel()
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast?.show()
    }

    // The first commit's name for showToast, used by the mute buttons
    fun showMessage(message: String) = showToast(message)

    /**
     * Shows the timer overlay with the set_start_point text and gives the selection label a
     * listener with code 28, replacing the onClick listener that onCreate put there.
     */
    fun showStartPointButton() {
        timerOverlay?.setVisibility(View.VISIBLE)
        clipPointLabel?.setText(R.string.set_start_point)
        clipPointLabel?.setOnClickListener(PlayerOptionClickListener(this,28))
    }

    /**
     * Play one: REPEAT_MODE_OFF, only isPlayOne set, the play_back_forth icon, listener code 18
     * and the playBackFourth id stored.
     */
    fun setPlayOnePlayback() {
        showToast("Play one")
        exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        isPlayOne = true
        isLoopAll = false
        isLoopOne = false
        isShuffle = false
        repeatModeIcon?.setImageResource(R.drawable.play_back_forth)
        repeatModeIcon?.setOnClickListener(playbackOptionClickListener)
        preferences().edit()?.apply {
            putInt(
                "selectedPlayback",
                R.id.playBackFourth
            )
            apply()
        }
    }

    /**
     * Flips muteFlag and sets the player's own volume to 0 or 1; the device stream volume is not
     * changed.
     */
    fun toggleMute() {
        muteFlag = !muteFlag
        exoPlayer?.volume = if (muteFlag) 0f else 1f
    }

    private var isFifthSpeed = false


    private lateinit var activityVideosPlayerBinding: ActivityVideosPlayerBinding
    /**
     * The other landscape repeat rows, bound in onCreate to the playBack*Land views alongside
     * playBackFirstBottom.
     */
    private var playBackThirdBottom: ConstraintLayout? = null
    private var playBackSecondBottom: ConstraintLayout? = null
    private var playBackFourthBottom: ConstraintLayout? = null

    // Highlights the chosen playback option in both option rows, applies its repeat mode and stores the choice.
    fun selectRepeatMode(playbackId: Int) {
        // Both row sets are reset first. The layoutPlayBack* fields are null until the more sheet
        // is built, so before then only the landscape rows change.
        layoutPlayBackFirst?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        layoutPlayBackSecond?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        layoutPlayBackThird?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        layoutPlayBackFourth?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackFirstBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackSecondBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackThirdBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackFourthBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)

        // playBackFirst is also the default when nothing is stored. The playBackThird branch sets
        // only isShuffle, and the playBackFourth branch leaves the player's repeat mode unchanged.
        // An id that matches no branch highlights nothing and changes no flag, but it is still
        // stored.
        when (playbackId) {
            videoplayer.movies.videoeditor.hd.R.id.playBackFirst -> {
                layoutPlayBackFirst?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playBackFirstBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                repeatModeIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_one)
                exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
                isLoopAll = true
                isLoopOne = false
                isShuffle = false
                isPlayOne = false
            }
            videoplayer.movies.videoeditor.hd.R.id.playBackSecond -> {
                layoutPlayBackSecond?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playBackSecondBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                repeatModeIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_two)
                exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
                isLoopAll = false
                isLoopOne = true
                isShuffle = false
                isPlayOne = false
            }
            videoplayer.movies.videoeditor.hd.R.id.playBackThird -> {
                layoutPlayBackThird?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playBackThirdBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                repeatModeIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_third)
                exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
                isShuffle = true
            }
            videoplayer.movies.videoeditor.hd.R.id.playBackFourth -> {
                layoutPlayBackFourth?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playBackFourthBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                repeatModeIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_forth)
                isLoopAll = false
                isLoopOne = false
                isShuffle = false
                isPlayOne = true
            }
        }

        // Replaces the loop button's listener so that its next tap is routed from the mode just
        // chosen; an unknown id gets code 18.
        followPlaybackIcon(playbackId)
        val editor = preferences().edit()
        editor.putInt("selectedPlayback", playbackId)
        editor.apply()
    }

    // Same as selectRepeatMode, but only updates the bottom option row.
    fun selectLandRepeatMode(playbackId: Int) {
        // Only bottom-row backgrounds are reset here; any top-row highlight set by
        // selectRepeatMode stays as it was.
        playBackFirstBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackSecondBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackThirdBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackFourthBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)

        when (playbackId) {
            videoplayer.movies.videoeditor.hd.R.id.playBackFirst -> {
                playBackFirstBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                repeatModeIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_one)
                exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
                isLoopAll = true
                isLoopOne = false
                isShuffle = false
                isPlayOne = false
            }
            videoplayer.movies.videoeditor.hd.R.id.playBackSecond -> {
                playBackSecondBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                repeatModeIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_two)
                exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
                isLoopAll = false
                isLoopOne = true
                isShuffle = false
                isPlayOne = false
            }
            // Unlike the same branch in selectRepeatMode, this one clears the other three flags.
            videoplayer.movies.videoeditor.hd.R.id.playBackThird -> {
                playBackThirdBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                repeatModeIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_third)
                exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
                isLoopAll = false
                isLoopOne = false
                isShuffle = true
                isPlayOne = false
            }
            videoplayer.movies.videoeditor.hd.R.id.playBackFourth -> {
                playBackFourthBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                repeatModeIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_forth)
                isLoopAll = false
                isLoopOne = false
                isShuffle = false
                isPlayOne = true
            }
        }

        followPlaybackIcon(playbackId)
        val editor = preferences().edit()
        editor.putInt("selectedPlayback", playbackId)
        editor.apply()
    }

    // Moves the indicator icon to the given fraction of the track width.
    fun setIndicatorPosition(progress: Float, totalTrackWidth: Int) {
        // The fraction is kept for refreshIndicators. The margin is the fraction times the track
        // width, truncated: 0.4 of a 900 px track gives 360 px.
        progressFraction = progress
        // clipStartMarker must be set and sit inside a ConstraintLayout, otherwise this cast throws.
        val layoutParams = clipStartMarker?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = (progress * totalTrackWidth).toInt()
        clipStartMarker?.layoutParams = layoutParams
    }

    // Moves the end marker the same way setIndicatorPosition moves the start marker.
    fun updateSpeedIndicatorMargin(progress: Float, totalTrackWidth: Int) {
        // Same arithmetic for pointB; the cast needs clipEndMarker to sit inside a
        // ConstraintLayout.
        marginProgress = progress
        val layoutParams = clipEndMarker?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = (progress * totalTrackWidth).toInt()
        clipEndMarker?.layoutParams = layoutParams
    }

    /**
     * Only the resume action is handled: the player seeks to the position extra within the current
     * window and plays.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == "com.example.ACTION_RESUME_VIDEO_PLAYER") {
            val position = intent.getLongExtra("position", 0)
            exoPlayer?.seekTo(position)
            exoPlayer?.setPlayWhenReady(true)
            // onResume, which follows, restores these
            lastPlaybackPosition = position
            wasPlayingBeforePause = true
        }
    }

    /**
     * Saves whether the player was set to play and where, then pauses unless the activity is in
     * picture-in-picture, so PiP keeps playing. The first two checks act only when playWhenReady
     * is already false. With no player, the state becomes not playing and the last position is
     * kept. For example, playing at 42000 ms outside PiP saves true and 42000, then pauses.
     */
    override fun onPause() {
        super.onPause()
        val isPlaying = exoPlayer?.playWhenReady
        if (!isInPictureInPictureMode && isPlaying == false) {
            exoPlayer?.playWhenReady = false
        }
        if (isPlaying == false) {
            if (clipStartMs > 0 && clipEndMs > 0) {
                exoPlayer?.playWhenReady = false
            }
        }
        wasPlayingBeforePause = exoPlayer?.playWhenReady == true
        lastPlaybackPosition = exoPlayer?.currentPosition ?: lastPlaybackPosition
        if (!isInPictureInPictureMode && wasPlayingBeforePause) {
            exoPlayer?.playWhenReady = false
        }
        Log.d(logTag, "onPause: unregisterReceiver")
    }

    /**
     * Records the mode for onStop. On entry the controller is hidden. On exit the controller,
     * which enterPictureInPicture turned off, is turned on and shown again together with the
     * banner.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        }
        inPictureInPicture = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            playerView?.hideController()
            Log.d("TAGS", "onPictureInPictureModeChanged: enter")
        } else {
            Log.d("TAGS", "onPictureInPictureModeChanged: enter else")
            playerView?.useController = true
            playerView?.showController()
            bannerView.visibility = View.VISIBLE
        }
    }

    /**
     * An empty grantResults array, as happens when the request is interrupted, counts as a denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                captureScreenshot()
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Hides the controller when the user leaves the activity through the home action.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        playerView?.hideController()
    }

    /**
     * Hides the system bars again each time the window gains focus, for example after a dialog
     * closes. API 30 and above hides only the status bar; below that, a full sticky-immersive mask
     * plus FLAG_FULLSCREEN is set.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                playerWindow?.insetsController?.apply {
                    hide(WindowInsets.Type.statusBars())
                }
            } else {
                playerWindow?.decorView?.apply {
                    systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                }

                // For API levels below 30, you can use a combination of flags
                playerWindow?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    /**
     * True for the two history folder ids; onBackPressed uses it to decide whether to show the
     * interstitial.
     */
    val isFromHistory: Boolean
        get() = folderId == "-111" || folderId == "-1111"

    // Background playback toggle, flipped by the notification permission result
    @JvmField
    var backgroundPlayback = false
    /**
     * Registered while the activity is constructed because registerForActivityResult must be
     * called before the activity is started. The result goes to NotificationPermissionHandler with
     * code 1, the same handler the pre-API-33 path calls directly.
     */
    @JvmField
    val activityResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), NotificationPermissionHandler(this, 1))

    // Touch state shared with VideoTouchListener, GestureListener, ZoomGestureListener and PlayerDelayedAction
    @JvmField var touchStartBrightness = 0f
    @JvmField var touchStartVolume = 0f
    @JvmField var touchStartSeekX = 0f
    @JvmField var isLeftZone = false
    @JvmField var isRightZone = false
    @JvmField var isCenterZone = false
    @JvmField var isScrollLocked = false
    @JvmField var isTapPending = false
    @JvmField var isTapHandled = false
    @JvmField var controlsVisible = true
    // Seconds added by repeated double taps; PlayerDelayedAction 3 puts it back to 0
    @JvmField var currentPosition = 0

    // The bars above and below the player in portrait
    fun hideControlBars() {
        toolbarLayout?.visibility = View.GONE
        controlsContainer?.visibility = View.GONE
    }

    fun showControlBars() {
        toolbarLayout?.visibility = View.VISIBLE
        controlsContainer?.visibility = View.VISIBLE
    }

    /**
     * Shows the landscape button set and options and hides the portrait content row, the more
     * button and the banner; the landscape PiP button appears only on API 31 and above.
     */
    fun setLandscapeLayout() {
        rotateVertical?.visibility = View.GONE
        rotateHorizontal?.visibility = View.VISIBLE
        btnFirstSizeH?.visibility = View.VISIBLE
        btnPiPH?.visibility = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) View.GONE else View.VISIBLE
        landScapeLayoutOption?.visibility = View.VISIBLE
        layoutScreenContent?.visibility = View.GONE
        videoMore?.visibility = View.GONE
        layoutBannerID?.visibility = View.GONE
    }

    /**
     * Reverse of setLandscapeLayout: the portrait rotate button, content row, more button and
     * banner are visible, and every landscape control is hidden.
     */
    fun setPortraitLayout() {
        rotateHorizontal?.visibility = View.GONE
        rotateVertical?.visibility = View.VISIBLE
        btnFirstSizeH?.visibility = View.GONE
        btnPiPH?.visibility = View.GONE
        landScapeLayoutOption?.visibility = View.GONE
        layoutScreenContent?.visibility = View.VISIBLE
        videoMore?.visibility = View.VISIBLE
        layoutBannerID?.visibility = View.VISIBLE
    }

    /**
     * onCreate calls this twice, while onConfigurationChanged calls the two layout methods
     * directly.
     */
    fun updateLandscapeLayout() {
        if (isFullscreen) setLandscapeLayout() else setPortraitLayout()
    }

    // History rows as playable items, in the order the DAO returned them
    fun toVideoItems(videos: List<VideoEntity>): List<VideoItem2> = videos.map { video ->
        val file = File(video.path)
        // The path fills both the path and the folder fields, the name and folder name come from
        // the file, and the size is read from disk at this moment, 0 when the file is missing;
        // width and height are 0.
        VideoItem2(video.id, file.name, video.path, video.duration, video.path, file.parentFile?.name, file.length(), video.date, 0, 0)
    }

    // The cycling icon moves on from the mode now selected: loop all, loop one, shuffle, play one
    fun followPlaybackIcon(playbackId: Int) = repeatModeIcon?.setOnClickListener(
        PlayerOptionClickListener(this, mapOf(R.id.playBackFirst to 25, R.id.playBackSecond to 26, R.id.playBackThird to 27)[playbackId] ?: 18))

    // Starts the list that a coroutine has just loaded
    fun updateUi() {
        // videoItems must already hold the loaded list, because restorePlayerSettings reads it for
        // the title and resets the speed before startPlayback rebuilds the player.
        restorePlayerSettings()
        startPlayback()
    }

    // One swipe step: a tenth of the 0-255 brightness range
    fun changeBrightness(step: Float) {
        // Clamped to 0..255 and applied to this window only, so the system setting is not changed.
        // From 100, one step up gives 125.5, a window brightness of about 0.49 and 49% shown; from
        // 250 it stops at 255, 1.0 and 100%.
        brightnessLevel = (brightnessLevel + step).coerceIn(0f, 255f)
        val attributes = window.attributes
        attributes.screenBrightness = brightnessLevel / 255
        window.attributes = attributes
        savedBrightness = (brightnessLevel * 100 / 255).toInt()
        brightnessManualFlag = true
        brtProgress?.progress = savedBrightness
        brtText?.text = "$savedBrightness%"
    }

    // One swipe step: one index of the music stream
    fun changeVolume(step: Int) {
        // The index is clamped to the stream's range and set with no flags, so no system volume
        // panel appears. With a maximum of 15 and a current index of 7, a step up gives 8 and
        // shows 8 × 100 ÷ 15 = 53%.
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volume = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + step).coerceIn(0, max)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        savedVolumeLevel = volume.toFloat()
        restoreVolumeFlag = true
        volProgress?.progress = volume * 100 / max
        volText?.text = "${volume * 100 / max}%"
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
        const val REQUEST_CODE = 1

        @JvmStatic
        fun increaseBrightness(activity: VideosPlayerActivity) = activity.changeBrightness(25.5f)

        @JvmStatic
        fun decreaseBrightness(activity: VideosPlayerActivity) = activity.changeBrightness(-25.5f)

        /**
         * Each volume step moves one stream index, so how many steps cover the range depends on
         * the device's maximum.
         */
        @JvmStatic
        fun increaseVolume(activity: VideosPlayerActivity) = activity.changeVolume(1)

        @JvmStatic
        fun decreaseVolume(activity: VideosPlayerActivity) = activity.changeVolume(-1)
    }
}
