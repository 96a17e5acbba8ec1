package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.text.format.Formatter
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.analytics.FirebaseAnalytics

import adapters.VideoFileAdapter
import ads.AppInstances
import ads.BaseActivity
import analytics.AnalyticsLogger
import app.core.callbacks.BottomSheetShowListener
import app.core.callbacks.NotificationPermissionHandler
import app.core.callbacks.PlayerDelayedAction
import app.core.callbacks.PlayerOptionClickListener
import app.core.callbacks.SeekBarChangeListener
import app.core.callbacks.VolumeObserver
import compat.PermissionRequester
import data.PlaylistDao
import dialogs.AdLoader
import filepicker.FileDialogConfig
import filepicker.FilePickerAdapter
import filepicker.FilePickerDialog
import formatting.FileSizeFormatter
import interfaces.PlayerListener
import models.VideoItem2
import app.util.AppUtils

import videoplayer.movies.videoeditor.hd.R.drawable
import videoplayer.movies.videoeditor.hd.R.id
import videoplayer.movies.videoeditor.hd.R.layout
import videoplayer.movies.videoeditor.hd.R.string
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass

import java.io.File

/**
 * One activity handles every player click through View.OnClickListener and picks the branch by
 * view id. Portrait controls and landscape controls are separate views, so most actions update
 * both sets to keep them in step.
 */
class VideosPlayerActivity : BaseActivity(), View.OnClickListener, PlayerListener {
    lateinit var volumeObserver: VolumeObserver
    var videoFileAdapter: VideoFileAdapter? = null
    /**
     * Handler() binds to the looper of the thread that builds the activity, the main thread here.
     * Runnables posted to it therefore run on the UI thread.
     */
    val handler = Handler()
    val adsHelper: AppInstances = AppInstances.defaultProvider.provideDefault()
    var videoItems = ArrayList<VideoItem2>()
    var playerController: PlaylistDao? = null
    var currentVideoIndex = 0
    var playbackParameters: PlaybackParameters? = null
    var brightnessLevel = 0f
    var audioManager: AudioManager? = null
    var savedVolumeLevel = 0f
    var savedBrightness = 0
    var muteFlag = false
    var brightnessManualFlag = false
    var restoreVolumeFlag = false
    var restoreBrightnessFlag = false
    var endTimeMillis: Long = 0
    var lastSeekTime: Long = 0
    var isFullscreen = false
    lateinit var app: MyApplicationClass
    var lockedFlag = false
    var currentVideoIndex2 = 0
    val toastHandler = Handler(Looper.getMainLooper())
    var brightnessAuto = false
    var controlsLockedFlag = false

    lateinit var bottomSheet: AdLoader
    lateinit var bottomSheetDialog: AdLoader
    var layoutLock: RelativeLayout? = null
    var layoutLandControls: ConstraintLayout? = null
    var layoutLandControlsTop: LinearLayout? = null
    var descriptionScroll: ScrollView? = null
    var layoutLandBottom: LinearLayout? = null
    var layoutUnlock: ConstraintLayout? = null
    var controlsContainer: LinearLayout? = null
    var audioOnIcon: ImageView? = null
    var audioOffIcon: ImageView? = null
    var landAudioOnIcon: ImageView? = null
    var landAudioOffIcon: ImageView? = null
    var enterFullscreenIcon: ImageView? = null
    var exitFullscreenIcon: ImageView? = null
    var landscapeControlsIcon: ImageView? = null
    var landscapeInfoLayout: ConstraintLayout? = null
    var playbackSpeedIndicator: ImageView? = null
    var shimmerLayout: ShimmerFrameLayout? = null
    var speedLabelTop: TextView? = null
    var speedLabelLand: TextView? = null
    var layoutTimerOverlay: ConstraintLayout? = null
    var layoutLandInfo: ConstraintLayout? = null
    var layoutSpeedLandDivider: ConstraintLayout? = null
    var layoutFirstSpeed: ConstraintLayout? = null
    var layoutSecondSpeed: ConstraintLayout? = null
    var layoutThirdSpeed: ConstraintLayout? = null
    var layoutForthSpeed: ConstraintLayout? = null
    var layoutFifthSpeed: ConstraintLayout? = null
    var layoutSubTitles: ConstraintLayout? = null
    var layoutPlayBackFirst: ConstraintLayout? = null
    var layoutPlayBackSecond: ConstraintLayout? = null
    var layoutPlayBackThird: ConstraintLayout? = null
    var layoutPlayBackFourth: ConstraintLayout? = null
    var layoutPip: ConstraintLayout? = null
    var layoutZoomOne: ConstraintLayout? = null
    var layoutZoomTwo: ConstraintLayout? = null
    var layoutZoomThree: ConstraintLayout? = null
    var layoutSpeedControls: ConstraintLayout? = null
    var layoutTimerRow: ConstraintLayout? = null
    var layoutTimerBottom: ConstraintLayout? = null
    var playerView: PlayerView? = null
    var timeBar: DefaultTimeBar? = null
    var startPointFlag = false
    var iconSix: ImageView? = null
    var headerView: View? = null
    var bottomOverlay: View? = null
    var exoPlayer: SimpleExoPlayer? = null
    var timerStartedFlag = false
    var videoList: List<*>? = null
    var layoutSpeedLand: ConstraintLayout? = null
    var playlistRecyclerView: RecyclerView? = null
    var startPointLabel: TextView? = null
    var iconThree: ImageView? = null
    var extraLabelOne: TextView? = null
    var pipHorizontalFlag = false
    lateinit var editor: SharedPreferences.Editor
    var layoutOutLandShare: ConstraintLayout? = null
    var inPictureInPicture = false
    val appSettings: AppInstances = AppInstances.settingsProvider.provideSettings()
    lateinit var seekBarLandVolume: SeekBar
    var landLockIcon: ImageView? = null
    lateinit var seekBrightnessLand: SeekBar
    lateinit var seekBarBrightness: SeekBar
    var layoutLandBottomBar: ConstraintLayout? = null
    var brightnessIcon: ImageView? = null
    var brightnessProgressBar: ProgressBar? = null
    var brightnessProgressBar2: ProgressBar? = null
    var pipIcon: ImageView? = null
    var speedLabel: TextView? = null
    var subtitleDialog: FilePickerDialog? = null
    val logTag: String
    lateinit var firebaseAnalytics: FirebaseAnalytics
    val permissionRequestCode: Int
    var subtitleFileConfig: FileDialogConfig? = null

    override fun onClick(v: View) {
        if (v.id == id.video_back) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_video_back")
            onBackPressed()
        } else if (v.id == id.video_list) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_video_list")
            // Opening the list while the sheet is already up would stack a second one, so the
            // click is ignored in that case.
            if (!bottomSheetDialog.isShowing) {
                showVideoListSheet(videoItems)
            }
        } else if (v.id == id.landVideoList) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_landVideoList")
            layoutLandControls?.visibility = View.VISIBLE
            layoutLandControlsTop?.visibility = View.GONE
            layoutLandBottom?.visibility = View.GONE
            layoutSpeedControls?.visibility = View.GONE
            showLandscapeVideoList(videoItems)
        } else if (v.id == id.lock) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_lock")
            layoutLock?.visibility = View.VISIBLE
            layoutUnlock?.visibility = View.GONE
            layoutSpeedControls?.visibility = View.VISIBLE
            // The portrait bottom bar shows only outside fullscreen and while controls are not
            // locked.
            if (!isFullscreen && !controlsLockedFlag) {
                layoutLandBottomBar?.visibility = View.VISIBLE
            } else {
                layoutLandBottomBar?.visibility = View.GONE
            }
            if (!isFullscreen) {
                hideControls()
            }
            // After this branch lockedFlag is false, and the unlock branch below sets it true.
            // Code that reads lockedFlag relies on this pairing, not on the view names.
            lockedFlag = false
        } else if (v.id == id.unlock) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_unlock")
            layoutLock?.visibility = View.INVISIBLE
            layoutUnlock?.visibility = View.VISIBLE
            layoutSpeedControls?.visibility = View.GONE
            layoutLandBottomBar?.visibility = View.GONE
            if (!isFullscreen) {
                showControls()
            }
            lockedFlag = true
        } else if (v.id == id.exo_next) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_exo_next")
            timerStartedFlag = false
            layoutTimerOverlay?.visibility = View.GONE
            iconThree?.visibility = View.GONE
            playbackSpeedIndicator?.visibility = View.GONE
            endTimeMillis = 0
            lastSeekTime = 0
            resetSegment()
            // Clears every pending runnable and message on the field handler, so a delayed task
            // for the outgoing video cannot fire against the next one.
            handler.removeCallbacksAndMessages(null)
            try {
                exoPlayer?.stop()
                // Past the last item, an index out of range from loadCurrentVideo or videoItems
                // lands in the catch. The user sees a toast and the activity closes.
                currentVideoIndex++
                loadCurrentVideo()
                refreshPlayer()
                speedLabelTop?.text = videoItems[currentVideoIndex].title()
                // Mute is reapplied after the new media is loaded, so a muted session stays muted
                // across track changes (volume 0f or 1f, nothing in between).
                exoPlayer?.volume = if (muteFlag) 0f else 1f
            } catch (e: Exception) {
                Toast.makeText(this, "No Next Video", Toast.LENGTH_SHORT).show()
                finish()
            }
        } else if (v.id == id.exo_prev) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_exo_prev")
            timerStartedFlag = false
            layoutTimerOverlay?.visibility = View.GONE
            endTimeMillis = 0
            lastSeekTime = 0L
            resetSegment()
            handler.removeCallbacksAndMessages(null)
            try {
                exoPlayer?.stop()
                // If this throws, for example below index 0, the catch undoes the decrement. The
                // player was already stopped, so the catch then calls refreshPlayer to resume the
                // current video instead of closing.
                currentVideoIndex--
                loadCurrentVideo()
                refreshPlayer()
                speedLabelTop?.text = videoItems[currentVideoIndex].title()
                exoPlayer?.volume = if (muteFlag) 0f else 1f
            } catch (e: Exception) {
                // Restores the index lowered above, so currentVideoIndex again points at the video
                // that was playing.
                currentVideoIndex++
                Toast.makeText(this, getString(string.no_previous_video), Toast.LENGTH_SHORT)
                    .show()
                // Without this the player stays stopped after a failed step back, because stop()
                // already ran.
                refreshPlayer()
            }
        } else if (v.id == id.rotateVertical) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_rotateVertical")
            // The cast requires controlsContainer to be inflated with margin-capable params. A
            // null view makes the cast throw.
            val rotateVertical = controlsContainer?.layoutParams as ViewGroup.MarginLayoutParams
            // Margins here are raw pixels, not dp: 25 px at the bottom and 10 px at the top in
            // landscape.
            rotateVertical.bottomMargin = 25
            controlsContainer?.layoutParams = rotateVertical
            val rotateLand = layoutLandControlsTop?.layoutParams as ViewGroup.MarginLayoutParams
            rotateLand.topMargin = 10
            layoutLandControlsTop?.layoutParams = rotateLand
            isFullscreen = true

            enterFullscreenIcon?.visibility = View.GONE
            exitFullscreenIcon?.visibility = View.VISIBLE
            landscapeControlsIcon?.visibility = View.VISIBLE
            bottomOverlay?.visibility = View.VISIBLE
            headerView?.visibility = View.VISIBLE
            speedLabel?.visibility = View.VISIBLE

            // The brightness control is shown in landscape only on API 31 and above.
            if (Build.VERSION.SDK_INT >= 31) {
                brightnessIcon?.visibility = View.VISIBLE
            } else {
                brightnessIcon?.visibility = View.GONE
            }
            landscapeInfoLayout?.visibility = View.VISIBLE
            layoutLandBottomBar?.visibility = View.GONE
            landLockIcon?.visibility = View.GONE
            layoutOutLandShare?.visibility = View.GONE
            setupVerticalLayout()
            // Posted on a fresh Handler, not the field handler, so the removeCallbacksAndMessages
            // calls in the next and previous branches do not cancel it. The 500 ms delay lets the
            // orientation change below start first.
            Handler().postDelayed(PlayerDelayedAction(this, 0), 500)
            showControls()
            // sticky immersive fullscreen with the navigation bar hidden
            window.decorView.systemUiVisibility = 4102
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (v.id == id.rotateHorizontal) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_rotateHorizontal")
            val rotateHorizontal = controlsContainer?.layoutParams as ViewGroup.MarginLayoutParams
            // resourceId is 0 when the platform has no navigation_bar_height dimen. The controls
            // then get no bottom margin instead of sitting above the bar.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                rotateHorizontal.bottomMargin = resources.getDimensionPixelSize(resourceId)
            } else {
                rotateHorizontal.bottomMargin = 0
            }
            controlsContainer?.layoutParams = rotateHorizontal
            val rotateHorizontalLand = layoutLandControlsTop?.layoutParams as ViewGroup.MarginLayoutParams
            // 33 px top margin in portrait, against 10 px in landscape.
            rotateHorizontalLand.topMargin = 33
            layoutLandControlsTop?.layoutParams = rotateHorizontalLand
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
            layoutOutLandShare?.visibility = View.VISIBLE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            hideControls()
            // Same pattern as the landscape branch: a separate Handler with a 500 ms delay, using
            // action code 1 instead of 0.
            Handler().postDelayed(PlayerDelayedAction(this, 1), 500)
        } else if (v.id == id.btnVolume) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_btnVolume")
            // All four volume buttons call toggleMute and then set both the portrait and landscape
            // icon pairs explicitly. The icon shown therefore follows the button pressed, not the
            // toggled state.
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
            // Called before any path that may leave the activity: the overlay permission screen,
            // the PiP settings, or PiP itself.
            app.preventAdOnResume()
            val sk = Build.VERSION.SDK_INT
            // The overlay permission is checked before the SDK and feature checks. Without it the
            // user is sent to request it and nothing else happens on this click.
            if (!Settings.canDrawOverlays(this)) {
                Log.d("TAGS", "onClick: permission Required")
                requestOverlayPermission()
                return
            }
            Log.d("TAGS", "onClick: permission Grant")
            // Picture-in-picture needs API 26 (O) and the system feature. Either one missing ends
            // the click silently.
            if (sk < Build.VERSION_CODES.O) {
                return
            }
            Log.d("TAGS", "onClick: permission version")
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                return
            }
            Log.d("TAGS", "onClick: permission version boolean")
            val appOps = getSystemService(APP_OPS_SERVICE) as AppOpsManager
            // checkOpNoThrow reports the per-app PiP setting without throwing. A device can
            // support PiP while the user has turned it off for this app, and that case opens the
            // PiP settings.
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
                openPipSettings()
            }
        } else if (v.id == id.btnPiPH) {
            // Set before any check, so the flag stays true even when a check below returns early.
            pipHorizontalFlag = true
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
                openPipSettings()
            }
        } else if (v.id == id.layoutCamera) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutCamera")
            // openCamera runs only when the permission is already granted. Otherwise the request
            // goes out with permissionRequestCode and this click ends.
            if (AppUtils.checkPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    permissionRequestCode
                )
            } else {
                openCamera()
            }
        } else if (v.id == id.btnLandMoreOption) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_btnLandMoreOption")
            descriptionScroll?.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT >= 31) {
                com.google.android.exoplayer2.util.b_2.C()
                pipIcon?.setImageResource(drawable.pip)
                pipIcon?.isClickable = true
            } else {
                if (descriptionScroll != null) {
                    val scrollParams =
                        descriptionScroll!!.layoutParams as RelativeLayout.LayoutParams
                    // Below API 31 the description panel is pushed 650 px from the start edge, and
                    // the divider next to it is hidden.
                    scrollParams.marginStart = 650
                    descriptionScroll?.layoutParams = scrollParams
                }
                layoutSpeedLandDivider?.visibility = View.GONE
            }
            // Restores the saved choices when the panel opens. The defaults are speed 1.0, screen
            // size 4 and the playBackFirst option.
            val selectedSpeed = preferences().getFloat("selectedSpeed", 1.0f)
            setPlaybackSpeed(selectedSpeed)
            val selectedScreenSize = preferences().getInt("selectedScreenSize", 4)
            setScreenSize(selectedScreenSize)
            val selectedPlayback =
                preferences().getInt("selectedPlayback", id.playBackFirst)
            selectPlaybackSpeed(selectedPlayback)
            layoutLandControlsTop?.visibility = View.GONE
            layoutLandBottom?.visibility = View.GONE
            layoutSpeedControls?.visibility = View.GONE
            // Manual brightness and auto brightness both use savedBrightness. Only when neither
            // flag is set does the current brightnessLevel show, truncated to an Int.
            seekBrightnessLand.setProgress(
                if (brightnessManualFlag) savedBrightness else if (!brightnessAuto) brightnessLevel.toInt() else savedBrightness
            )
            // One-shot flags: at most one applies, and each is cleared once used.
            if (restoreVolumeFlag) {
                seekBarLandVolume.setProgress(savedVolumeLevel.toInt())
                restoreVolumeFlag = false
            } else if (restoreBrightnessFlag) {
                seekBarLandVolume.setProgress(currentVideoIndex2)
                restoreBrightnessFlag = false
            }
            // max is set before progress because SeekBar clamps progress to its current max.
            val maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val i = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            seekBarLandVolume.max = maxVolume
            seekBarLandVolume.setProgress(i)

            val contentResolver = getContentResolver()
            val handler = Handler()
            // Watches all of Settings.System, descendants included, so volume changes made outside
            // the app update the bar.
            volumeObserver = VolumeObserver(this, handler, 0)
            contentResolver.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                volumeObserver
            )
            // Runs the observer once so the bar matches the current state before any change
            // arrives.
            volumeObserver.onChange(false)
            // SeekBarChangeListener codes are distinct per bar: 0 is the sheet volume, 1 the sheet
            // brightness and 2 the landscape volume.
            seekBarLandVolume.setOnSeekBarChangeListener(
                SeekBarChangeListener(
                    this,
                    2
                )
            )
        } else if (v.id == id.layoutStartTime) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutStartTime")
            // Alternates between two states. When armed, a click sets the start point and disarms.
            // Otherwise it hides the timer overlays and arms the next click.
            if (startPointFlag) {
                setStartPoint()
                startPointFlag = false
            } else {
                layoutTimerOverlay?.visibility = View.GONE
                iconThree?.visibility = View.GONE
                playbackSpeedIndicator?.visibility = View.GONE
                startPointFlag = true
            }
        } else if (v.id == id.layoutLandInfo) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandInfo")
            descriptionScroll?.visibility = View.GONE
            // The info panel replaces the description and speed panels. The fields below are
            // filled from the item at currentVideoIndex.
            layoutLandInfo?.visibility = View.VISIBLE
            layoutSpeedLand?.visibility = View.GONE
            // The duration goes through its string form, so any numeric type works, but a
            // non-numeric value throws NumberFormatException. toLong later truncates, so 12345.9
            // becomes 12345.
            val start = videoItems[currentVideoIndex].duration().toString().toDouble()
            val name = findViewById<TextView>(id.name)
            val location = findViewById<TextView>(id.location)
            val size = findViewById<TextView>(id.size)
            val btnOK = findViewById<TextView>(id.btnOK)
            val resolution = findViewById<TextView>(id.resolution)
            val format = findViewById<TextView>(id.format)
            val length = findViewById<TextView>(id.length)
            val date = findViewById<TextView>(id.date)
            name.text = videoItems[currentVideoIndex].title()
            val filePath = videoItems[currentVideoIndex].path()
            val file = filePath?.let { File(it) }
            val parentPath = file?.parent
            location.text = parentPath
            val fileSizes = videoItems[currentVideoIndex].size()
            // The size is likewise read as text and then as a Long before formatting into a
            // readable unit such as "1.5 MB".
            val formatFileSizes = Formatter.formatFileSize(this, fileSizes.toString().toLong())
            size.text = formatFileSizes
            val fileTitle = videoItems[currentVideoIndex].title()!!
            // The format is the text after the last dot, so "clip.mp4" gives "mp4". A title
            // without a dot gives lastIndexOf -1 and so the whole title. A null title throws at
            // the !! above.
            val index = fileTitle.lastIndexOf(".")
            val videoFormat = fileTitle.substring(index + 1)
            format.text = videoFormat
            length.text = FileSizeFormatter.formatDuration(start.toLong())
            date.setText(videoItems[currentVideoIndex].dateAdded())
            // Code 12 closes this panel through PlayerOptionClickListener.
            btnOK.setOnClickListener(PlayerOptionClickListener(this, 12))
        } else if (v.id == id.btnLandStartTime) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_btnLandStartTime")
            setStartPoint()
        } else if (v.id == id.layoutLandShare) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandShare")
            descriptionScroll?.visibility = View.GONE
            val fli = videoItems[currentVideoIndex].path()
            val videoFile: File? = fli?.let { File(it) }
            // A null path throws at videoFile!!.
            val uri = FileProvider.d(this, videoFile!!)
            val intentProvider = Intent(Intent.ACTION_SEND).apply {
                type = "video/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                // The receiving app can read the content URI only because of this grant.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intentProvider, "Share Video via"))
        } else if (v.id == id.layoutLandTimerBottom) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandTimerBottom")
            descriptionScroll?.visibility = View.GONE
            setStartPoint()
        } else if (v.id == id.layoutLandSubTitles) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandSubTitles")
            editor.putBoolean("layout", false)
            editor.apply()
            descriptionScroll?.visibility = View.GONE
            // Only .srt files, browsed from the shared storage root.
            subtitleFileConfig?.extensions = arrayOf(".srt")
            subtitleFileConfig?.rootDirectory = File("/storage/emulated/0")
            val dialog = subtitleDialog
            if (dialog != null) {
                dialog.config = subtitleFileConfig
                // The adapter is rebuilt from the new config. Assigning the config alone would
                // leave the old adapter's filter in use.
                dialog.fileAdapter = FilePickerAdapter(dialog.config)
            }
            subtitleDialog?.show()
            subtitleDialog?.setCallback(NotificationPermissionHandler(this, 0))
        } else if (v.id == id.cancelTimer) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_cancelTimer")
            // Re-arms layoutStartTime, so its next click sets a new start point instead of only
            // hiding the overlays.
            startPointFlag = true
            timerStartedFlag = false
            layoutTimerOverlay?.visibility = View.GONE
            iconThree?.visibility = View.GONE
            playbackSpeedIndicator?.visibility = View.GONE
            endTimeMillis = 0
            lastSeekTime = 0
            iconSix?.visibility = View.VISIBLE
            startPointLabel?.visibility = View.GONE
            extraLabelOne?.setText(string.set_start_point)
            resetSegment()
        } else if (v.id == id.video_more) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_video_more")
            // A new sheet and a new inflation on every click. The fields assigned below are
            // repointed to this sheet's views, so later handlers act on the sheet most recently
            // shown.
            bottomSheet = AdLoader(this)
            val inflate = layoutInflater.inflate(layout.fragment_menu_player_bottom_sheet, null)
            bottomSheet.setContentView(inflate)
            bottomSheet.window?.findViewById<View>(id.design_bottom_sheet)
                ?.setBackgroundDrawable(ColorDrawable(0))
            // The player controller is hidden so it does not show over the menu sheet.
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
            if (Build.VERSION.SDK_INT >= 31) {
                com.google.android.exoplayer2.util.b_2.C()
                pipIcon?.setImageResource(drawable.pip)
                pipIcon?.isClickable = true
            } else {
                // Below API 31 the PiP entry is hidden in the sheet.
                layoutPip?.visibility = View.GONE
            }
            val seekBarVolume = inflate.findViewById<SeekBar>(id.seekBarVolume)
            // Falls back to 0 if the system brightness setting cannot be read.
            val adjust =
                Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0)
            // Reassigned on every open, so seekBarBrightness always refers to the bar in the
            // current sheet.
            seekBarBrightness = inflate.findViewById<SeekBar>(id.seekBrightness)
            val selectedSpeed = preferences().getFloat("selectedSpeed", 1.0f)
            setPlaybackSpeed(selectedSpeed)
            val selectedScreenSize = preferences().getInt("selectedScreenSize", 4)
            setScreenSize(selectedScreenSize)
            val selectedPlayback =
                preferences().getInt("selectedPlayback", id.playBackFirst)
            selectPlaybackSpeed(selectedPlayback)
            // Each PlayerOptionClickListener code picks one action. Codes 0 to 17 are each used
            // once across this class, so a new option needs an unused code.
            bottomSheet.setOnShowListener(BottomSheetShowListener(this))
            controllerShare.setOnClickListener(PlayerOptionClickListener(this, 13))
            controllerInfo.setOnClickListener(PlayerOptionClickListener(this, 14))
            if (restoreVolumeFlag) {
                seekBarVolume.setProgress(savedVolumeLevel.toInt())
                restoreVolumeFlag = false
            } else if (restoreBrightnessFlag) {
                seekBarVolume.progress = currentVideoIndex2
                restoreBrightnessFlag = false
            }
            val maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val i2 = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            seekBarVolume.max = maxVolume
            seekBarVolume.progress = i2
            val contentResolver2 = getContentResolver()
            val handler2 = Handler()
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
            // Same rule as the landscape bar: manual and auto both restore savedBrightness. Only
            // when neither flag is set does the system value read above show.
            if (brightnessManualFlag) {
                seekBarBrightness.progress = savedBrightness
            } else if (brightnessAuto) {
                seekBarBrightness.progress = savedBrightness
            } else {
                seekBarBrightness.progress = adjust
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
            // Shown last, after every view has its state and listener, so the first frame is
            // already consistent.
            bottomSheet.show()
        } else if (v.id == id.layoutFirstSpeedLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_zoomThree")
            // Portrait-sheet speed options with these values live in the listener codes. The
            // landscape ones pass the value directly: 0.5, 1.0, 1.25, 1.5 and 2.0.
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
            // The landscape playback rows reuse the portrait view ids as keys. This matches the id
            // stored under "selectedPlayback".
            selectPlaybackMode(id.playBackFirst)
        } else if (v.id == id.playBackSecondLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_playBackSecondLand")
            selectPlaybackMode(id.playBackSecond)
        } else if (v.id == id.playBackThirdLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_playBackThirdLand")
            selectPlaybackMode(id.playBackThird)
        } else if (v.id == id.playBackFourthLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_playBackFourthLand")
            selectPlaybackMode(id.playBackFourth)
        } else if (v.id == id.pipLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_pipLand")
            // setZoomMode takes 1 here and 2 to 4 for the three zoom rows, and each zoom row also
            // runs its own apply step.
            setZoomMode(1)
        } else if (v.id == id.speedLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_speedLand")
            // Opening the speed panel hides the other landscape control groups, so only one panel
            // is visible at a time.
            layoutSpeedLand?.visibility = View.VISIBLE
            layoutLandControlsTop?.visibility = View.GONE
            layoutLandBottom?.visibility = View.GONE
            layoutSpeedControls?.visibility = View.GONE
        } else if (v.id == id.zoomOneLad) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_zoomOneLad")
            setZoomMode(2)
            applyZoomOne()
        } else if (v.id == id.zoomTwoLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_zoomTwoLand")
            setZoomMode(3)
            applyZoomTwo()
        } else if (v.id == id.zoomThreeLand) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_zoomThreeLand")
            setZoomMode(4)
            applyZoomThree()
        } else if (v.id == id.layoutLandFirstSpeed) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandFirstSpeed")
            // The message comes from a string resource while the speed is passed as a float. The
            // two must be changed together to stay matching.
            val getString = getString(string.zero_point_five)
            showMessage(getString)
            setSpeedLandscape(0.5f)
        } else if (v.id == id.layoutLandSecondSpeed) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandSecondSpeed")
            val getString = getString(string.one_point_zero)
            showMessage(getString)
            setSpeedLandscape(1.0f)
        } else if (v.id == id.layoutLandThirdSpeed) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandThirdSpeed")
            val getString = getString(string.one_point_two_five)
            showMessage(getString)
            setSpeedLandscape(1.25f)
        } else if (v.id == id.layoutLandForthSpeed) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandForthSpeed")
            val getString = getString(string.one_point_five)
            showMessage(getString)
            setSpeedLandscape(1.5f)
        } else if (v.id == id.layoutLandFifthSpeed) {
            AnalyticsLogger.logEvent(firebaseAnalytics, "VideosPlayerActivity_click_layoutLandFifthSpeed")
            val getString = getString(string.two_point_zero)
            showMessage(getString)
            setSpeedLandscape(2.0f)
        }
    }
}
