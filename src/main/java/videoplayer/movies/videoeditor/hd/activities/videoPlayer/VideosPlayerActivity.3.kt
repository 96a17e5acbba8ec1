package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import adapter.VideoListAdapter
import ads.BaseActivity
import app.ads.AdManager
import callbacks.PlayerListener
import dao.AllVideoDao
import dao.PlaylistDao
import dao.VideoDao
import app.playlist.AlertDialogDismissClickListener
import entities.VideoEntity
import factories.VideoPlayerViewModelFactory
import models.VideoItem2
import nativead.NativeAdLoader
import app.core.callbacks.OverlayPermissionClickListener
import app.core.callbacks.PlaybackStateListener
import app.core.callbacks.PlayerErrorListener
import app.core.callbacks.PlayerOptionClickListener
import tasks.DelayedSeekRunnable
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import app.media.VideoEditViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class VideosPlayerActivity : BaseActivity(), View.OnClickListener, PlayerListener {
    private var playerView: PlayerView? = null
    private var zoomLayout: RelativeLayout? = null
    private lateinit var speedLabel: TextView
    private var speedLabelBottom: TextView? = null
    private lateinit var defaultTimeBar: DefaultTimeBar
    private var fitIcon: ImageView? = null
    private lateinit var iconThree: ImageView
    private var landscapeControlsIcon: ImageView? = null
    private var playbackIcon: ImageView? = null
    private lateinit var videos: MutableList<VideoEntity>
    private lateinit var videoPlayerViewModel: VideoEditViewModel
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Handler() binds to the looper of the thread that creates the activity. toastHandler names
     * the main looper explicitly.
     */
    private val handler = Handler()
    private var audioManager: AudioManager? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var selectedVideoUri: Uri? = null
    private var endTimeMillis: Long = 0
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var preferences2: SharedPreferences? = null
    private var preferencesEditor: SharedPreferences.Editor? = null
    private var playbackSpeed2: Float
    private var playbackParameters: PlaybackParameters? = null

    private var currentVideoIndex2: Int = 0
    private var currentVideoIndex: Int = 0
    private var currentVideoPath: String? = null
    private var lastSeekTime: Long = 0

    private var concatenatingMediaSource: ConcatenatingMediaSource? = null
    private var playlistAdapter: VideoListAdapter? = null

    private var adLoader: NativeAdLoader? = null
    private var adLoaderSecondary: NativeAdLoader? = null

    private lateinit var recyclerView: RecyclerView
    private var videoItems = ArrayList<VideoItem2>()

    private val logTag: String
    private var isFirstSpeed = false
    private var isSecondSpeed = false
    private var isThirdSpeed = false


    private lateinit var adClass: AdManager


    private val fitClickListener: PlayerOptionClickListener
    private val landscapeClickListener: PlayerOptionClickListener
    private val shuffleClickListener: PlayerOptionClickListener


    private lateinit var videoDao: VideoDao
    private lateinit var allVideoDao: AllVideoDao
    private lateinit var playlistDao: PlaylistDao

    private lateinit var seekBarBrightness: SeekBar
    private lateinit var seekBarLandVolume: SeekBar
    private lateinit var seekBarTertiary: SeekBar
    private lateinit var sizeLabel: TextView
    private lateinit var layoutTimerRow: ConstraintLayout
    private lateinit var controlsLayout: ConstraintLayout
    private var progressFraction = 0f
    private var marginProgress = 0f

    private var toast: Toast?= null
    private val toastHandler: Handler = Handler(Looper.getMainLooper())

    private var isResumed: Boolean= false

    private val permissionRequestCode: Int

    private var zoomControlsLayout: RelativeLayout? = null

    /**
     * Fit mode is applied in two places: the view's aspect frame and the player's scaling mode.
     */
    private fun setFitMode() {
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        exoPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        fitIcon?.setImageResource(R.drawable.screen_first_size)
        landscapeControlsIcon?.setImageResource(R.drawable.screen_first_size)
        showMessage("Fit")

        fitIcon?.setOnClickListener(fitClickListener)
        landscapeControlsIcon?.setOnClickListener(landscapeClickListener)
        setScreenSize(4)
    }

    private fun startPlayback() {
        // The old player is released before anything else, including the index check, so it is
        // freed even when this method returns early.
        exoPlayer?.release()

        // An empty list, or an index outside it, stops here before any list access or database
        // work.
        if (currentVideoIndex !in videoItems.indices) {
            Log.e("VideosPlayerActivity", "Invalid position: $currentVideoIndex")
            return
        }

        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "app"))
        concatenatingMediaSource = ConcatenatingMediaSource()

        // Items whose path is null add no media source to the concatenation.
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

        val videoDatabase = VideoDatabase.getDatabase(this)
        videoDao = videoDatabase.videoDao()
        allVideoDao = videoDatabase.allVideoDao()
        playlistDao = videoDatabase.playlistDao()
        val playlistVideoCrossRefDao = videoDatabase.playlistVideoDao()

        val factory = VideoPlayerViewModelFactory(
            videoDao,
            allVideoDao,
            playlistDao,
            playlistVideoCrossRefDao
        )
        // ViewModelProvider hands back the instance already stored for this activity when one
        // exists. In that case the factory is used only on the first call.
        videoPlayerViewModel =
            androidx.lifecycle.ViewModelProvider(this, factory)[VideoEditViewModel::class.java]


        // Opening a video records it with today's date through updateVideo. A null path skips the
        // update.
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

        exoPlayer = SimpleExoPlayer.Builder(this).build()
        playerView?.player = exoPlayer
        // playbackParameters must be assigned before this runs, because the !! throws on null. The
        // parameters carry over to each newly built player.
        exoPlayer?.setPlaybackParameters(playbackParameters!!)

        // With isSecondSpeed set, the current item repeats instead of advancing through the
        // concatenated list.
        if (isSecondSpeed) {
            exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        }

        // The listener keeps the date string and id from when playback started. Later items in the
        // same player still report this videoId.
        exoPlayer?.addListener(PlaybackStateListener(this, dateString, videoId))

        // This is the resume path. It runs only when both a seek time and an end time are
        // positive. Playback restarts inside the current window at lastSeekTime, and
        // DelayedSeekRunnable is posted for the time left. For example, lastSeekTime 30000 and
        // endTimeMillis 90000 post it 60000 ms later.
        if (lastSeekTime > 0 && endTimeMillis > 0) {
            exoPlayer?.stop()
            exoPlayer?.prepare(concatenatingMediaSource!!)
            exoPlayer?.seekTo(currentVideoIndex, lastSeekTime)
            exoPlayer?.playWhenReady = true
            val remainingPlaybackTime = endTimeMillis - lastSeekTime
            // This delay is in wall-clock milliseconds, not media time, and it is counted from
            // when the post is made.
            handler.postDelayed(DelayedSeekRunnable(this, 25), remainingPlaybackTime)
        } else {
            exoPlayer?.prepare(concatenatingMediaSource!!)
            // C.TIME_UNSET starts the chosen window at its default position rather than a saved
            // offset.
            exoPlayer?.seekTo(currentVideoIndex, C.TIME_UNSET)
            exoPlayer?.playWhenReady = true
        }

        exoPlayer?.addListener(PlayerErrorListener(this))
        exoPlayer?.playWhenReady = true

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on at full brightness.
        // acquire() takes no timeout, so the lock stays held until it is released.
        wakeLock = powerManager.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "YourApp:VideoPlaybackWakeLock"
        )
        wakeLock?.acquire()
    }

    private fun reloadWithSubtitle(subtitleUri: Uri) {
        // The position is read before stop() so the reload can resume at the same spot. The !!
        // requires a player to already exist.
        val currentPosition = exoPlayer!!.currentPosition
        exoPlayer?.stop()
        val videoUri = Uri.parse(videoItems[currentVideoIndex].path)

        exoPlayer = SimpleExoPlayer.Builder(this).build()
        val dsf = DefaultDataSourceFactory(this, Util.getUserAgent(this, "app"))
        concatenatingMediaSource = ConcatenatingMediaSource()

        // Every window merges a video source with the same subtitle file.
        for (index in videoItems.indices) {
            val videoTitle: File = File(videoItems[index].toString())
            val videoSource = ProgressiveMediaSource.Factory(dsf)
                .createMediaSource(Uri.parse(videoUri.toString()))

            val textFormat = Format.createTextSampleFormat(
                null,
                MimeTypes.APPLICATION_SUBRIP,
                Format.NO_VALUE,
                "app"
            )

            // With load errors treated as end of stream, an unreadable subtitle file ends only the
            // text track, and video playback keeps going.
            val subtitleMediaSource =
                SingleSampleMediaSource.Factory(dsf)
                    .setTreatLoadErrorsAsEndOfStream(true)
                    .createMediaSource(
                        Uri.parse(subtitleUri.toString()),
                        textFormat,
                        C.TIME_UNSET
                    )

            val mergingMediaSource = MergingMediaSource(videoSource, subtitleMediaSource)
            concatenatingMediaSource!!.addMediaSource(mergingMediaSource)
        }

        playerView?.setPlayer(exoPlayer)
        // Keeping the screen on is tied to the PlayerView, separate from the wake lock taken in
        // startPlayback.
        playerView?.setKeepScreenOn(true)
        exoPlayer?.setPlaybackParameters(playbackParameters!!)
        exoPlayer?.prepare(concatenatingMediaSource!!)
        // This restores the window and the position captured before the rebuild.
        exoPlayer?.seekTo(currentVideoIndex, currentPosition)
        exoPlayer?.addListener(PlayerErrorListener(this))
        exoPlayer?.playWhenReady = true
    }

    // Re-positions both markers against the current width of the time bar
    private fun refreshIndicators() {
        val totalWidth = defaultTimeBar.getWidth()
        setIndicatorPosition(progressFraction, totalWidth)
        updateSpeedIndicatorMargin(marginProgress, totalWidth)
    }

    /**
     * The zoom scale is reset to 1.0 on both axes, which matches the "100%" label, and the zoom
     * controls are hidden.
     */
    private fun resetSpeed() {
        playbackSpeed2 = 1.0f
        speedLabelBottom?.text = "100%"
        zoomLayout?.scaleX = playbackSpeed2
        zoomLayout?.scaleY = playbackSpeed2
        zoomControlsLayout?.visibility = View.GONE

    }


    private fun enableShuffle() {
        showMessage("Shuffle play is on")
        isThirdSpeed = true

        playbackIcon?.setImageResource(R.drawable.play_back_third)
        playbackIcon?.setOnClickListener(shuffleClickListener)

        val id = R.id.playBackThird
        // The chosen playback option is stored as a view resource id under "selectedPlayback".
        preferences().edit().putInt("selectedPlayback", id).apply()
    }

    private fun setupPlaylist(videoList: ArrayList<VideoItem2>) {
        playlistAdapter = null
        // A new adapter is built on every call so it starts from the current index.
        playlistAdapter = VideoListAdapter(videoList, this, currentVideoIndex)

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // Scrolling is requested before the adapter is attached. The layout manager keeps the
        // pending position until the first layout.
        layoutManager.scrollToPosition(currentVideoIndex)
        recyclerView.adapter = playlistAdapter
        playlistAdapter?.notifyDataSetChanged()
        // The listener is set after the adapter is attached, so it is null for the first bind.
        playlistAdapter?.listener = this
    }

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
        // The click listeners are attached after show(). They need the created dialog so they can
        // dismiss it.
        dialog.show()

        // Use OnClickListener classes to handle the clicks
        cancelButton.setOnClickListener(AlertDialogDismissClickListener(dialog, 2))

        val overlayPermissionClickListener = OverlayPermissionClickListener(dialog, this, 1)
        okButton.setOnClickListener(overlayPermissionClickListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 111 is the write-settings screen. Only a refusal gives feedback here.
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

        // Request 1000 returns from the overlay settings screen. Picture-in-picture is checked
        // only on API 26 and up, and only when the device reports the feature.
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
                            // checkOpNoThrow returns a mode instead of throwing, so a PiP switch
                            // the user turned off shows up here as a value other than
                            // MODE_ALLOWED.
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
                                // Entering picture-in-picture is attempted only while resumed.
                                // Otherwise only a toast is shown.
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

        // Request 1 comes from the PiP permission dialog's OK button. If overlays are still
        // refused, the overlay request is started again.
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

    override fun onBackPressed() {
        // The base back handling runs first. Cleanup and finish() follow.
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
        // Passing null removes every pending callback, including the DelayedSeekRunnable, before
        // the player is released.
        handler.removeCallbacksAndMessages(null)
        exoPlayer?.release()
        // Only the "-111" path value records the current video with today's date on exit.
        if (currentVideoPath == "-111") {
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


}
