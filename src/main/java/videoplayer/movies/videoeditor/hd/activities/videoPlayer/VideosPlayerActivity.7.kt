package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.playlist.AlertDialogDismissClickListener
import app.core.callbacks.OverlayPermissionClickListener
import app.core.callbacks.PlayerOptionClickListener

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetDialog

import i.g0_2
import app.videolist.VideoListAdapter
import l8.PlaylistDao
import p0.h2_2
import p8.PlayerListener

import ads.AppController
import ads.BaseActivity

import c5.b_2
import f0.a_2

import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass
import videoplayer.movies.videoeditor.hd.services.VideoPlaybackService

class VideosPlayerActivity : BaseActivity(), View.OnClickListener, PlayerListener {

    lateinit var app: MyApplicationClass
    var playerWindow: Window? = null
    lateinit var logTag: String
    lateinit var playerView: PlayerView
    var exoPlayer: SimpleExoPlayer? = null
    lateinit var playerController: PlaylistDao
    var wakeLock: PowerManager.WakeLock? = null
    val handler = Handler()
    val toastHandler = Handler(Looper.getMainLooper())
    val appController: AppController = AppController.getInstance()
    lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var shimmerLayout: ShimmerFrameLayout
    var speedIndicator: ImageView? = null
    var timerOverlay: ConstraintLayout? = null
    lateinit var playbackSpeedBtn: ConstraintLayout
    var startPointLabel: TextView? = null
    lateinit var endPointLabel: TextView
    var speedLabel: TextView? = null
    lateinit var iconOne: ImageView
    lateinit var iconTwo: ImageView
    var iconThree: ImageView? = null
    lateinit var iconFour: ImageView
    lateinit var iconFive: ImageView
    var iconSix: ImageView? = null
    var layoutFirstSpeed: ConstraintLayout? = null
    var layoutSecondSpeed: ConstraintLayout? = null
    var layoutThirdSpeed: ConstraintLayout? = null
    var layoutForthSpeed: ConstraintLayout? = null
    var layoutFifthSpeed: ConstraintLayout? = null
    lateinit var layoutSixthSpeed: ConstraintLayout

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

    lateinit var playbackParameters: PlaybackParameters
    private var videoListAdapter: VideoListAdapter? = null

    lateinit var wasOrientation: String
    var extraLabelOne: TextView? = null

    lateinit var finishActivityReceiver: g0_2 //handles screen close event
    lateinit var playbackOptionClickListener: PlayerOptionClickListener

    /**
     * Read in onResume to decide whether playback restarts automatically.
     */
    var wasPlayingBeforePause = false
    var inPictureInPicture = false
    var timerOverlayFlag = false
    /**
     * Position restored by onResume before any resume-action override.
     */
    var lastPlaybackPosition = 0L
    var lastSeekTime = 0L
    var endTimeMillis = 0L

    override fun onDestroy() {
        super.onDestroy()
        // Pending callbacks are dropped before the player is released so none of them run against
        // a released player.
        handler.removeCallbacksAndMessages(null) // Remove all callbacks
        if (exoPlayer != null) {
            // Stop comes before release so playback halts before the player's resources are freed.
            exoPlayer?.stop()
            exoPlayer?.release()
        }
        wakeLock?.release()

        val serviceIntent = Intent(this, VideoPlaybackService::class.java)
        // The playback service is stopped with the screen so it does not outlive it.
        stopService(serviceIntent)

    }

    override fun onResume() {
        super.onResume()
        // Restores the play/pause state and position saved before the pause.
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
        // Routes the current intent through onNewIntent on every resume, not only when a new
        // intent arrives.
        onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        val manager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter("FINISH_ACTIVITY")
        manager.registerReceiver(finishActivityReceiver, intentFilter)
        Log.d(logTag, "onStart: registerReceiver")
    }

    override fun onStop() {
        super.onStop()
        // A stop while in picture-in-picture means the floating window was closed, so the player
        // is released and the screen finished instead of being resumed later.
        if (inPictureInPicture) {
            exoPlayer?.release()
            finish()
        }
        // Pairs with the registration in onStart, so the receiver is only active between start and
        // stop.
        val manager = LocalBroadcastManager.getInstance(this)
        manager.unregisterReceiver(finishActivityReceiver)
    }
    fun showPipPermissionDialog() {
        val builder = b_2(this@VideosPlayerActivity, 0)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.pip_mode_permission_layout, null)
        val cancelBtn: TextView = dialogView.findViewById(R.id.btnCancel)
        val btnOk: TextView = dialogView.findViewById(R.id.btnOK)
        cancelBtn.background = a_2.b(this@VideosPlayerActivity, R.drawable.ripple_effect)
        btnOk.background = a_2.b(this@VideosPlayerActivity, R.drawable.ripple_effect)
        builder.c(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()
        cancelBtn.setOnClickListener(AlertDialogDismissClickListener(alertDialog,1))
        // Listeners are attached after show; both buttons close this dialog through the listener
        // they receive.
        btnOk.setOnClickListener(OverlayPermissionClickListener(alertDialog,this,0))
    }



    private var currentVideoIndex: Int = 0

    // Function to show the playlist in a Bottom Sheet
    fun showPlaylistBottomSheet(videoCards: ArrayList<Any>?) {
        videoListAdapter = null
        // The previous sheet is dismissed and replaced, so only one playlist sheet is ever
        // showing.
        bottomSheetDialog.dismiss()
        bottomSheetDialog = BottomSheetDialog(this@VideosPlayerActivity)
        val view = LayoutInflater.from(this).inflate(R.layout.playlist_bs_layout, null)
        bottomSheetDialog.setContentView(view)
        val recyclerView = view.findViewById<RecyclerView>(R.id.playlist_rv)
        // The adapter and the list scroll both start from currentVideoIndex, so it must be valid
        // for videoCards.
        videoListAdapter = VideoListAdapter(videoCards, this@VideosPlayerActivity, currentVideoIndex)
        val layoutManager = LinearLayoutManager(LinearLayoutManager.VERTICAL)
        recyclerView.setLayoutManager(layoutManager)
        layoutManager.p0(currentVideoIndex)
        recyclerView.setAdapter(videoListAdapter)
        videoListAdapter?.notifyDataSetChanged()
        videoListAdapter?.setClickListener(this@VideosPlayerActivity)
        bottomSheetDialog.show()
        timerOverlayFlag = true
        timerOverlay?.visibility = View.GONE
        speedIndicator?.visibility = View.GONE
        iconThree?.visibility = View.GONE
        // Zero clears both seek points, and the label below is reset to match.
        lastSeekTime = 0
        endTimeMillis = 0
        iconSix?.visibility = View.VISIBLE
        startPointLabel?.visibility = View.GONE
        extraLabelOne?.setText(R.string.set_start_point)
        refreshUi()
    }

    var muteFlag = false
    lateinit var speedIndicatorLayout: ConstraintLayout

    @Suppress("DEPRECATION")
    fun hideSystemUi() {
        var controller = playerWindow?.let { h2_2(it, it.decorView) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 7 = status bars, navigation bars and caption bar
            controller?.a?.s(7)
        } else {
            // Below API R the legacy window flags are used, because the insets controller path
            // only applies from R onward.
            playerWindow?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            playerWindow?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // This runs on every API level and replaces the systemUiVisibility value set in the branch
        // above.
        playerWindow?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)

        // Set the navigation bar color to transparent
        playerWindow?.navigationBarColor = Color.TRANSPARENT
    }


    var toast: Toast? = null
    var playbackSpeed = 1f
    private fun showToast(message: String) {
        // Cancelling the previous toast keeps rapid calls from queuing several messages.
        toast?.cancel()
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast?.show()
    }

    fun showStartPointButton() {
        timerOverlay?.setVisibility(View.VISIBLE)
        extraLabelOne?.setText(R.string.set_start_point)
        extraLabelOne?.setOnClickListener(PlayerOptionClickListener(this,28))
    }

    fun setPlayOnePlayback() {
        showToast("Play one")
        // REPEAT_MODE_OFF plays the current item once and then stops repeating.
        exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        // Only the fourth playback flag is set here; the first three are cleared.
        isFourthSpeed = true
        isFirstSpeed = false
        isSecondSpeed = false
        isThirdSpeed = false
        playbackIcon?.setImageResource(R.drawable.play_back_forth)
        playbackIcon?.setOnClickListener(playbackOptionClickListener)
        // Persists R.id.playBackFourth under "selectedPlayback" so the choice survives restarts.
        sharedPreferences().edit()?.apply {
            putInt(
                "selectedPlayback",
                R.id.playBackFourth
            )
            apply()
        }
    }

    fun toggleMute() {
        muteFlag = !muteFlag
        // Unmuting always restores full volume (1f), not any earlier level.
        exoPlayer?.volume = if (muteFlag) 0f else 1f
    }

    fun setPlaybackSpeed(speed: Float) {
        // Unchecked All labels
        speedHalfLabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed1LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed125LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed15LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed2LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        // Unchecked All Indicators
        speedHalfIndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed1IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed125IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed15IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        speed2IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        // Exact float equality holds because 0.5, 1.0, 1.25, 1.5 and 2.0 are all exactly
        // representable in binary, so callers must pass these same literals.
        if (speed == 0.5f ) {
            speedLabel?.setText(getString(R.string.zero_point_five))
            layoutFirstSpeed?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            speedHalfLabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            speedHalfIndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
        } else if (speed == 1.0f) {
            speedLabel?.setText(getString(R.string.one_point_zero))
            layoutSecondSpeed?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            speed1LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            speed1IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
        } else if (speed == 1.25f) {
            speedLabel?.setText(getString(R.string.one_point_two_five))
            layoutThirdSpeed?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            speed125LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            speed125IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
        } else if (speed == 1.5f) {
            speedLabel?.setText(getString(R.string.one_point_five))
            layoutForthSpeed?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            speed15LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            speed15IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
        } else if (speed == 2.0f) {
            speedLabel?.setText(getString(R.string.two_point_zero))
            layoutFifthSpeed?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            speed2LabelLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
            speed2IndicatorLayout?.setBackgroundResource(R.drawable.bg_player_speed_selected)
        }
        // Store the selected speed in SharedPreferences
        sharedPreferences().edit()
            .apply {
                putFloat("selectedSpeed", speed)
                apply()
            }

        playbackSpeed = speed // Update the speed variable
        // Speeds other than the five listed still reach the player and preferences; they just
        // leave every option unhighlighted.
        playbackParameters = PlaybackParameters(playbackSpeed)
        exoPlayer?.playbackParameters = playbackParameters
    }

    private var isFirstSpeed = false
    private var isSecondSpeed = false
    /**
     * The third playback flag is the only one that starts set.
     */
    private var isThirdSpeed = true
    private var isFourthSpeed = false
    private var isFifthSpeed = false
    var playbackIcon: ImageView? = null

}
