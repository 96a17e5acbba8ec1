package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import ads.AppInstances
import ads.BaseActivity
import app.core.callbacks.PlayerDelayedAction
import app.core.callbacks.SeekBarChangeListener
import app.core.callbacks.VideoTouchListener
import app.core.callbacks.VolumeObserver
import app.core.callbacks.ZoomGestureListener
import common.AdLoader
import app.ads.RemoteFlags
import entity.VideoInfo
import factory.VideoPlayerViewModelFactory
import listeners.PlayerListener
import app.ads.AdManager
import managers.NetworkTaskManager
import media.VideoItem2
import videodb.AllVideoDao
import videodb.PlaylistDao
import videodb.VideoDao
import app.media.VideoEditViewModel
import app.media.VideoListViewModel
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase

/**
 * Full-screen player screen. It handles most controls through its own onClick and reacts to player
 * events through PlayerListener. The source of its video list is chosen by the "folder_Id" intent
 * extra.
 */
class VideosPlayerActivity : BaseActivity(), View.OnClickListener, PlayerListener {

    val TAG: String
    val volumeListener: Int

    val firstSizeClickListener: View.OnClickListener
    val firstSizeHClickListener: View.OnClickListener
    val videoLoopClickListener: View.OnClickListener

    lateinit var app: MyApplicationClass
    lateinit var adClass: AdManager
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var videoViewModel: VideoEditViewModel

    lateinit var videoDao: VideoDao
    lateinit var allVideoDao: AllVideoDao
    lateinit var playlistDao: PlaylistDao

    /**
     * Both holders are resolved when the activity is constructed and may be null. Each folder
     * branch below checks for null before using them.
     */
    val adsHelper = AppInstances.playlistHolder.getInstance()
    val videoStore = AppInstances.videoHolder.getInstance()

    lateinit var videoList: List<*>
    var videoItems: ArrayList<VideoItem2> = ArrayList()
    var videoInfoList: ArrayList<VideoInfo> = ArrayList()

    var folderId: String? = null
    var currentVideoName: String? = null
    var currentVideoIndex = 0

    //volume
    lateinit var volumeObserver: VolumeObserver
    lateinit var audioManager: AudioManager
    /**
     * The two restore flags choose, near the end of onCreate, how the landscape volume bar is
     * seeded. Each is cleared after use so it applies only once.
     */
    var restoreVolumeFlag = false
    var restoreBrightnessFlag = false
    var savedVolumeLevel = 0f
    var restoredSeekProgress = 0

    //brightness
    var brightnessLevel: Float = 0.0f

    /**
     * Set at the end of onCreate to the display width in pixels, e.g. 1080 on a 1080×2400 portrait
     * screen.
     */
    var currentSeekPosition = 0
    var scaleGestureDetector: ScaleGestureDetector? = null

    var isLockedScreen = false
    var isFirstSpeed = false
    var isSoundMuted = false
    var isFullscreen = false
    var isPipActive = false

    lateinit var bottomSheet: AdLoader
    lateinit var adLoaderSecondary: AdLoader

    lateinit var preferences: SharedPreferences
    lateinit var preferencesEditor: SharedPreferences.Editor

    var playerWindow: Window? = null
    var playerView: PlayerView? = null
    lateinit var playlistRecyclerView: RecyclerView
    lateinit var shimmerLayout: ShimmerFrameLayout
    lateinit var bannerView: LinearLayout
    lateinit var timeBar: DefaultTimeBar
    lateinit var seekBar: SeekBar
    lateinit var seekBarLandVolume: SeekBar
    lateinit var seekBrightnessLand: SeekBar

    var headerView: View? = null
    var bottomOverlay: View? = null

    var eqFrame: FrameLayout? = null
    var volProgress: ProgressBar? = null
    var brtProgress: ProgressBar? = null
    var landScapeMoreLayout: ScrollView? = null

    var videoTitle: TextView? = null
    var volText: TextView? = null
    var brtText: TextView? = null
    var zoomPercentage: TextView? = null
    var speedLabel: TextView? = null
    var textLooping: TextView? = null
    var exoDuration: TextView? = null
    var textViewForward: TextView? = null
    var textViewBackward: TextView? = null
    var selectionTextView: TextView? = null
    var textViewForwardLand: TextView? = null
    var textViewBackwardLand: TextView? = null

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

    var layoutSpeedLandOne: ConstraintLayout? = null
    var landVideoListLayout: ConstraintLayout? = null
    var layoutThirdSpeedLand: ConstraintLayout? = null
    var layoutFirstSpeedLand: ConstraintLayout? = null
    var layoutForthSpeedLand: ConstraintLayout? = null
    var layoutFifthSpeedLand: ConstraintLayout? = null
    var layoutFirstSpeed: ConstraintLayout? = null
    var layoutThirdSpeed: ConstraintLayout? = null
    var layoutLandBackwardProgress: ConstraintLayout? = null
    var layoutForthSpeed: ConstraintLayout? = null
    var layoutFifthSpeed: ConstraintLayout? = null
    var landScapeLayoutOption: ConstraintLayout? = null
    var layoutLandTimerBottom: ConstraintLayout? = null
    var layoutSecondSpeedLand: ConstraintLayout? = null
    var layoutSecondSpeed: ConstraintLayout? = null
    var speed125LabelLayout: ConstraintLayout? = null
    var textBackwardProgressLandLayout: ConstraintLayout? = null
    var layoutLandPip: ConstraintLayout? = null
    var screenPiPLayout: ConstraintLayout? = null
    var layoutUnlock: ConstraintLayout? = null
    var zoomOneLand: ConstraintLayout? = null
    var zoomTwoLand: ConstraintLayout? = null
    var layoutTimerOverlay: ConstraintLayout? = null
    var layoutCamera: ConstraintLayout? = null
    var layoutSpeedControls: ConstraintLayout? = null
    var layoutScreenStartTime: ConstraintLayout? = null
    var layoutSpeedLand: ConstraintLayout? = null
    var zoomThreeLand: ConstraintLayout? = null
    var layoutLandInfo: ConstraintLayout? = null
    var layoutStartTime: ConstraintLayout? = null
    var layoutLandShare: ConstraintLayout? = null
    var layoutLandSpeedThree: ConstraintLayout? = null
    var layoutLandSpeedOne: ConstraintLayout? = null
    var layoutBannerID: ConstraintLayout? = null
    var layoutPlayBackFirst: ConstraintLayout? = null
    var layoutPlayBackThirdLand: ConstraintLayout? = null
    var layoutPlayBackFourthLand: ConstraintLayout? = null
    var layoutPlayBackSecondLand: ConstraintLayout? = null
    var landscapeInfoLayout: ConstraintLayout? = null
    var layoutScreenContent: ConstraintLayout? = null
    var layoutSubTitles: ConstraintLayout? = null

    var zoomLayout: RelativeLayout? = null
    var rootLayout: RelativeLayout? = null
    var zoomContainer: RelativeLayout? = null

    var toolbarLayout: LinearLayout? = null
    var layoutLandControlsTop: LinearLayout? = null
    var volTextContainer: LinearLayout? = null
    var brtTextContainer: LinearLayout? = null
    var controlsContainer: LinearLayout? = null
    var volProgressContainer: LinearLayout? = null
    var brtProgressContainer: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = application as MyApplicationClass
        setContentView(R.layout.activity_video_player)
        playerWindow = window
        firebaseAnalytics = Firebase.analytics
        // Creates or fetches the activity-scoped VideoListViewModel. The instance outlives
        // configuration changes such as rotation.
        ViewModelProvider(this).get(VideoListViewModel::class.java)
        // Pinch gestures are sent to ZoomGestureListener, which receives this activity.
        scaleGestureDetector = ScaleGestureDetector(this, ZoomGestureListener(this))
        bottomSheet = AdLoader(this)
        adLoaderSecondary = AdLoader(this)
        // This private preferences file holds player settings such as "selectedPlayback". The
        // editor below writes to the same file.
        preferences = getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)
        preferencesEditor = requirePreferences().edit()
        adClass = AdManager(this)

        // Falls back to index 1, not 0, when the caller gives no position.
        currentVideoIndex = intent.getIntExtra("position", 1)
        currentVideoName = intent.getStringExtra("video_title")
        folderId = intent.getStringExtra("folder_Id")
        intent.getStringExtra("video_path")

        // Set before selectPlaybackSpeed runs so the restored speed starts from the first-speed
        // state.
        isFirstSpeed = true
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
        layoutSpeedControls = findViewById(R.id.layoutUnLock)
        layoutLandControlsTop = findViewById(R.id.linearLayout2)
        toolbarLayout = findViewById(R.id.toolbar)
        exoNext = findViewById(R.id.exo_next)
        exoPrev = findViewById(R.id.exo_prev)
        exoDuration = findViewById(R.id.exo_duration)
        videoTitle = findViewById(R.id.video_title)
        layoutSpeedLandOne = findViewById(R.id.textForwardProgress)
        speed125LabelLayout = findViewById(R.id.textForwardProgressLand)
        layoutLandBackwardProgress = findViewById(R.id.textBackwardProgress)
        textBackwardProgressLandLayout = findViewById(R.id.textBackwardProgressLand)
        selectionTextView = findViewById(R.id.selectionTextView)
        textViewForward = findViewById(R.id.textViewForward)
        textViewForwardLand = findViewById(R.id.textViewForwardLand)
        textViewBackward = findViewById(R.id.textViewBackward)
        textViewBackwardLand = findViewById(R.id.textViewBackwardLand)
        videoBack = findViewById(R.id.video_back)
        lock = findViewById(R.id.lock)
        layoutUnlock = findViewById(R.id.layoutLock)
        layoutStartTime = findViewById(R.id.layoutStartTime)
        pointA = findViewById(R.id.pointA)
        pointB = findViewById(R.id.pointB)
        layoutLandShare = findViewById(R.id.layoutLandShare)
        landVideoListLayout = findViewById(R.id.landVideoListLayout)
        landScapeMoreLayout = findViewById(R.id.landScapeMoreLayout)
        layoutSubTitles = findViewById(R.id.layoutLandSubTitles)
        btnLandStartTime = findViewById(R.id.btnLandStartTime)
        landScapeLayoutOption = findViewById(R.id.landScapeLayoutOption)
        landscapeInfoLayout = findViewById(R.id.layoutLandVideoInfo)
        layoutLandSpeedThree = findViewById(R.id.landSpeedLayout)
        cancelTimer = findViewById(R.id.cancelTimer)
        layoutTimerOverlay = findViewById(R.id.layoutTimer)
        timeBar = findViewById(R.id.exo_progress)
        layoutFirstSpeedLand = findViewById(R.id.layoutFirstSpeedLand)
        layoutSecondSpeedLand = findViewById(R.id.layoutSecondSpeedLand)
        layoutThirdSpeedLand = findViewById(R.id.layoutThirdSpeedLand)
        layoutForthSpeedLand = findViewById(R.id.layoutForthSpeedLand)
        layoutFifthSpeedLand = findViewById(R.id.layoutFifthSpeedLand)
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
        zoomPercentage = findViewById(R.id.zoom_percentage)
        zoomContainer = findViewById(R.id.zoom_container)
        rotateVertical = findViewById(R.id.rotateVertical)
        layoutLandTimerBottom = findViewById(R.id.layoutLandTimerBottom)
        layoutLandInfo = findViewById(R.id.layoutLandInfo)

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

        layoutPlayBackFirst = findViewById(R.id.playBackFirstLand)
        layoutPlayBackSecondLand = findViewById(R.id.playBackSecondLand)
        layoutPlayBackThirdLand = findViewById(R.id.playBackThirdLand)
        layoutPlayBackFourthLand = findViewById(R.id.playBackFourthLand)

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

        // Folder id "-111" hides both list buttons, portrait and landscape, in every orientation.
        if (folderId == "-111") {
            videoListIcon?.visibility = View.GONE
            landVideoList?.visibility = View.GONE
        }

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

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
        landscapeInfoLayout?.setOnClickListener(this)
        layoutLandSpeedThree?.setOnClickListener(this)
        layoutLandShare?.setOnClickListener(this)
        layoutLandInfo?.setOnClickListener(this)
        btnLandStartTime?.setOnClickListener(this)
        btnVolumeMute?.setOnClickListener(this)
        cancelTimer?.setOnClickListener(this)
        selectionTextView?.setOnClickListener(this)
        layoutFirstSpeedLand?.setOnClickListener(this)
        layoutSecondSpeedLand?.setOnClickListener(this)
        layoutThirdSpeedLand?.setOnClickListener(this)
        layoutForthSpeedLand?.setOnClickListener(this)
        layoutFifthSpeedLand?.setOnClickListener(this)
        layoutPlayBackFirst?.setOnClickListener(this)
        layoutPlayBackSecondLand?.setOnClickListener(this)
        layoutPlayBackThirdLand?.setOnClickListener(this)
        layoutPlayBackFourthLand?.setOnClickListener(this)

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


        // The size and loop buttons use their own listeners instead of this activity's onClick, so
        // adding them to the onClick dispatch would handle them twice.
        btnFirstSize?.setOnClickListener(firstSizeClickListener)
        btnFirstSizeH?.setOnClickListener(firstSizeHClickListener)
        btnVideoLoop?.setOnClickListener(videoLoopClickListener)

        // An interstitial is requested only when ads are enabled and none is already cached in
        // AdManager. This avoids a second load each time the player opens.
        if (RemoteFlags.isAdEnabled) {
            Log.d(TAG, "player: pass value ")
            if (AdManager.interstitialAd != null) {
                Log.d(TAG, "player: noting")
            } else {
                Log.d(TAG, "player: call for load")
                adClass.loadInterstitialAd()
            }
        }

        // The saved value is a view id, not a speed value. With nothing saved, the
        // R.id.playBackFirst option is selected.
        selectPlaybackSpeed(requirePreferences().getInt("selectedPlayback", R.id.playBackFirst))

        // The orientation is read once here. Landscape sets isFullscreen to true and shows the
        // landscape-only controls, while portrait shows the banner and the more button.
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The cast needs the container's layout params to be MarginLayoutParams. If the view
            // or its params are missing, the cast throws. The margins are raw pixels, not dp.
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
            // The landscape PiP button shows only on Android 12 (API 31, S) and above. Below that
            // it stays hidden.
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
            // The navigation bar height is looked up by resource name in the "android" package. If
            // the lookup fails, the id is 0 and no extra margin is added.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navigationBarHeight = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            // Portrait bottom margin is 30 px plus the navigation bar height. For example, a 126
            // px bar gives a 156 px margin, which keeps the controls above the system bar.
            var additionalBottomMargin = 30
            additionalBottomMargin += navigationBarHeight
            params.bottomMargin = additionalBottomMargin
            controlsContainer?.layoutParams = params
            isFullscreen = false
            landScapeMoreLayout?.visibility = View.GONE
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
        // The network task runs only when an active network exists and is connected or connecting.
        // When offline, nothing is scheduled.
        if (connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting) {
            val networkTaskManager = NetworkTaskManager.getInstance(this)
            networkTaskManager.taskRunner.get().runTask {
                networkTaskManager.onNetworkAvailable(this)
            }
        }
        // Runs PlayerDelayedAction with code 2 on the main thread, 2000 ms after onCreate.
        Handler(Looper.getMainLooper()).postDelayed(
            PlayerDelayedAction(this, 2),
            2000
        )
        // The folder id decides where the list of videos to play comes from
        when (folderId) {
            "-1" -> {
                // "-1": intent data is read first, then the list is replaced by the shared video
                // store. Playback starts only when that store exists.
                loadVideosFromIntent()
                if (videoStore != null) {
                    videoItems = videoStore.videos
                    startPlayback()
                }
            }
            "-11" -> {
                // "-11": the list arrives as a serializable intent extra. If the extra is absent,
                // the !! below throws, so callers using this id must supply it.
                val videoItemList = intent.getSerializableExtra("videoArrayList") as List<VideoItem2>?

                videoItems = videoItemList?.let { ArrayList(it) }!!

                // The database lookup runs after videoItems is filled and before playback starts.
                loadVideosFromDatabase()
                startPlayback()
            }
            "-111" -> {
                // "-111": all four DAOs come from the same VideoDatabase instance and are passed
                // to the factory. This lets the ViewModel build with constructor arguments.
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
                // Loading is launched in lifecycleScope, so it is cancelled when the activity is
                // destroyed. Playback is not started synchronously on this path.
                lifecycleScope.launch {
                    loadPlaylistVideos()
                }
            }
            "-1111" -> {
                // "-1111" builds the same ViewModel as "-111", but reads intent data first and
                // reloads rather than loads.
                loadVideosFromIntent()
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
                    reloadPlaylistVideos()
                }
            }

            "-11111" -> {
                // "-11111": each VideoInfo from the playlist holder is copied into a VideoItem2 in
                // the same order. The list is cleared first so no earlier items remain.
                loadVideosFromIntent()
                if (adsHelper != null) {
                    videoInfoList = adsHelper.videos
                    videoItems.clear()
                    for (videoInfo in videoInfoList) {
                        // A null id becomes 0L because VideoItem2 takes a non-null id.
                        val id = videoInfo.id ?: 0L
                        val title = videoInfo.title
                        val data = videoInfo.data
                        val path = videoInfo.path
                        val name = videoInfo.name
                        val bucketId = videoInfo.bucketId
                        val bucketName = videoInfo.bucketName
                        val duration = videoInfo.duration
                        val fullDuration = videoInfo.fullDuration
                        val size = videoInfo.size
                        val videoItem = VideoItem2(id, title, data, path, name, bucketId, bucketName, duration, fullDuration, size)
                        videoItems.add(videoItem)
                    }
                    startPlayback()
                }
            }

            else -> {
                // Default path: if the video store is null, the list stays empty and playback is
                // not started.
                videoItems.clear()
                if (videoStore != null) {
                    videoItems = videoStore.videos
                    loadVideosFromDatabase()
                    startPlayback()
                }
            }
        }
        // Observing Settings.System.CONTENT_URI with descendants enabled reports changes to any
        // system setting, not only volume.
        volumeObserver = VolumeObserver(
            this@VideosPlayerActivity, Handler(), 2
        )
        contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            volumeObserver
        )
        // Calls onChange once by hand so the current values show at once instead of waiting for
        // the first system change.
        volumeObserver.onChange(false)

        // Reads the system brightness, normally 0–255. If the setting is absent, it defaults to 0.
        brightnessLevel = Settings.System.getInt(
            contentResolver,
            Settings.System.SCREEN_BRIGHTNESS,
            0
        )
            .toFloat()

        // Landscape brightness bar changes go through SeekBarChangeListener with code 3.
        seekBrightnessLand.setOnSeekBarChangeListener(SeekBarChangeListener(this, 3))


        // Only one branch runs. The first two seed the landscape volume bar from saved state.
        // Otherwise a second observer with code 1 is registered.
        if (restoreVolumeFlag) {
            seekBarLandVolume.progress = savedVolumeLevel.toInt()
            restoreVolumeFlag = false
        } else if (restoreBrightnessFlag) {
            seekBarLandVolume.progress = restoredSeekProgress
            restoreBrightnessFlag = false
        } else {
            // After this, the field refers to the code-1 observer, not the code-2 observer
            // registered above.
            volumeObserver = VolumeObserver(
                this@VideosPlayerActivity, Handler(), 1
            )
            contentResolver.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                volumeObserver
            )
        }

        // Called for both orientations here. The landscape branch above has already called it
        // once.
        updateLandscapeLayout()
        val displayMetrics = DisplayMetrics()
        // defaultDisplay metrics give the full display width in pixels, independent of the player
        // view's size.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        currentSeekPosition = displayMetrics.widthPixels
        // The touch listener is attached last, after every view lookup and currentSeekPosition are
        // set.
        playerView?.setOnTouchListener(VideoTouchListener(this))
    }
}
