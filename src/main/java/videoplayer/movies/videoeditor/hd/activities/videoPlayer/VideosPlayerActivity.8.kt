package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

import ads.BaseActivity
import app.ads.AdManager
import app.player.PlayerListener

import videoplayer.movies.videoeditor.hd.databinding.ActivityVideosPlayerBinding

/**
 * Full-screen video screen. Four flags mirror which playback option is selected, and two option
 * rows (a top row and a bottom row) show that choice.
 */
class VideosPlayerActivity : BaseActivity(), View.OnClickListener, PlayerListener {
    private lateinit var activityVideosPlayerBinding: ActivityVideosPlayerBinding
    private var videoList: List<*>? = null
    private var inPictureInPicture = false
    private var wasPlayingBeforePause = false
    private var exoPlayer: SimpleExoPlayer? = null
    private var playerView: PlayerView? = null
    private var isFirstSpeed = false
    private var isSecondSpeed = false
    private var isThirdSpeed = false
    private var isFourthSpeed = false
    private var lastPlaybackPosition: Long = 0
    private var lastSeekTime: Long = 0
    private val logTag = ""
    private lateinit var bottomOverlay: View
    private lateinit var headerView: View
    private var playerWindow: Window? = null
    private var iconThree: ImageView? = null
    private var playBackThirdBottom: ConstraintLayout? = null
    private var playBackSecondBottom: ConstraintLayout? = null
    private var playBackFourthBottom: ConstraintLayout? = null
    private val permissionRequestCode = 0
    private var selectedVideoUri: Uri? = null
    private var progressFraction = 0f
    private var layoutPlayBackFirst: ConstraintLayout? = null
    private var layoutPlayBackSecond: ConstraintLayout? = null
    private var layoutPlayBackThird: ConstraintLayout? = null
    private var layoutPlayBackFourth: ConstraintLayout? = null
    private var layoutTimerRow: ConstraintLayout? = null
    private lateinit var viewIncludeBanner: LinearLayout
    private var videoFileAdapter: AdManager? = null
    private var playbackIcon: ImageView? = null
    private var endTimeMillis: Long = 0
    private var speedLabel: TextView? = null

    // Highlights the chosen playback option in both option rows, applies its repeat mode and stores the choice.
    fun selectPlaybackSpeed(playbackId: Int) {
        // Every option background in both rows is reset first, so only the branch below leaves one
        // highlighted. An id matching no branch leaves all of them transparent but is still
        // stored.
        layoutPlayBackFirst?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        layoutPlayBackSecond?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        layoutPlayBackThird?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        layoutPlayBackFourth?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        layoutTimerRow?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackSecondBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackThirdBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackFourthBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)

        when (playbackId) {
            videoplayer.movies.videoeditor.hd.R.id.playBackFirst -> {
                layoutPlayBackFirst?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                layoutTimerRow?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playbackIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_one)
                // The first option plays the current item once, with no repeat.
                exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
                isFirstSpeed = true
                isSecondSpeed = false
                isThirdSpeed = false
                isFourthSpeed = false
            }
            videoplayer.movies.videoeditor.hd.R.id.playBackSecond -> {
                layoutPlayBackSecond?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playBackSecondBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playbackIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_two)
                // The second option loops the current item.
                exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
                isFirstSpeed = false
                isSecondSpeed = true
                isThirdSpeed = false
                isFourthSpeed = false
            }
            videoplayer.movies.videoeditor.hd.R.id.playBackThird -> {
                layoutPlayBackThird?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playBackThirdBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playbackIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_third)
                exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
                isThirdSpeed = true
            }
            // This branch does not touch repeatMode, so the player keeps whichever repeat mode was
            // last set.
            videoplayer.movies.videoeditor.hd.R.id.playBackFourth -> {
                layoutPlayBackFourth?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playBackFourthBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playbackIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_forth)
                isFirstSpeed = false
                isSecondSpeed = false
                isThirdSpeed = false
                isFourthSpeed = true
            }
        }

        // The raw view id is stored under "selectedPlayback", so a stored value only maps back to
        // an option while those resource ids stay the same.
        val editor = Y().edit()
        editor.putInt("selectedPlayback", playbackId)
        editor.apply()
    }

    // Same as selectPlaybackSpeed, but only updates the bottom option row.
    fun selectPlaybackMode(playbackId: Int) {
        // Only bottom-row backgrounds are reset here; any top-row highlight set by
        // selectPlaybackSpeed stays as it was.
        layoutTimerRow?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackSecondBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackThirdBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)
        playBackFourthBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_transparent)

        when (playbackId) {
            videoplayer.movies.videoeditor.hd.R.id.playBackFirst -> {
                layoutTimerRow?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playbackIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_one)
                exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
                isFirstSpeed = true
                isSecondSpeed = false
                isThirdSpeed = false
                isFourthSpeed = false
            }
            videoplayer.movies.videoeditor.hd.R.id.playBackSecond -> {
                playBackSecondBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playbackIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_two)
                exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
                isFirstSpeed = false
                isSecondSpeed = true
                isThirdSpeed = false
                isFourthSpeed = false
            }
            videoplayer.movies.videoeditor.hd.R.id.playBackThird -> {
                playBackThirdBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playbackIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_third)
                exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
                isFirstSpeed = false
                isSecondSpeed = false
                isThirdSpeed = true
                isFourthSpeed = true
            }
            videoplayer.movies.videoeditor.hd.R.id.playBackFourth -> {
                playBackFourthBottom?.setBackgroundResource(videoplayer.movies.videoeditor.hd.R.drawable.bg_player_speed_selected)
                playbackIcon?.setImageResource(videoplayer.movies.videoeditor.hd.R.drawable.play_back_forth)
                isFirstSpeed = false
                isSecondSpeed = false
                isThirdSpeed = false
                isFourthSpeed = true
            }
        }

        val editor = Y().edit()
        editor.putInt("selectedPlayback", playbackId)
        editor.apply()
    }

    // Moves the indicator icon to the given fraction of the track width.
    fun setIndicatorPosition(progress: Float, totalTrackWidth: Int) {
        // The fraction is kept so a later call can recompute the offset. For example, 0.25 of an
        // 800 px track gives a marginStart of 200; toInt truncates, so 0.333 of 100 gives 33.
        progressFraction = progress
        // iconThree must be set and sit inside a ConstraintLayout, otherwise this cast throws.
        val layoutParams = iconThree?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = (progress * totalTrackWidth).toInt()
        iconThree?.layoutParams = layoutParams
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only this action changes playback. A missing "position" extra seeks to 0, the start.
        if (intent.action == "com.example.ACTION_RESUME_VIDEO_PLAYER") {
            val position = intent.getLongExtra("position", 0)
            // The seek comes before play so playback resumes at the requested point.
            exoPlayer?.seekTo(position)
            exoPlayer?.setPlayWhenReady(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // This is null when no player exists, and then neither "== false" check below passes.
        val isPlaying = exoPlayer?.playWhenReady
        if (!isInPictureInPictureMode && isPlaying == false) {
            exoPlayer?.playWhenReady = false
        }
        if (isPlaying == false) {
            if (endTimeMillis > 0 && lastSeekTime > 0) {
                exoPlayer?.playWhenReady = false
            }
        }
        // Read after the pauses above, so this records whether playback is still requested at this
        // point.
        wasPlayingBeforePause = exoPlayer?.playWhenReady == true
        // Requires a player; with exoPlayer null this throws.
        lastPlaybackPosition = exoPlayer?.currentPosition!!
        // In picture-in-picture the window stays visible, so playback is only paused outside it.
        if (!isInPictureInPictureMode && wasPlayingBeforePause) {
            exoPlayer?.playWhenReady = false
        }
        Log.d(logTag, "onPause: unregisterReceiver")
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        // The base method is only called on O and later, where picture-in-picture exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        }
        inPictureInPicture = isInPictureInPictureMode
        // The controller is hidden in the small picture-in-picture window. Leaving it restores the
        // controller and the banner.
        if (isInPictureInPictureMode) {
            playerView?.hideController()
            Log.d("TAGS", "onPictureInPictureModeChanged: enter")
        } else {
            Log.d("TAGS", "onPictureInPictureModeChanged: enter else")
            playerView?.useController = true
            playerView?.showController()
            viewIncludeBanner.visibility = View.VISIBLE
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // An empty result array means the request was interrupted, so it counts as a denial.
            // Only the first permission's result is checked.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                U()
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Called when the user leaves with Home or a similar action; controls are hidden at that
        // point.
        playerView?.hideController()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // System bars can reappear after a dialog or when returning from another app, so they are
        // hidden again on every focus gain.
        if (hasFocus) {
            // From R onward the insets controller is used, and only the status bars are hidden.
            // Older versions use the legacy visibility flags, which also hide navigation.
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
}
