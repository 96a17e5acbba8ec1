package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.media.AudioManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import l8.PlaylistDao
import p8.PlayerListener
import ads.BaseActivity
import videoplayer.movies.videoeditor.hd.R

/**
 * Player screen that keeps the speed and screen-size pickers in step with the player and with the
 * values stored in snapPref.
 */
class VideosPlayerActivity : BaseActivity(), View.OnClickListener, PlayerListener {
    var exoPlayer: SimpleExoPlayer? = null
    var brightnessProgressBar: ProgressBar? = null
    var brightnessProgressBar2: ProgressBar? = null

    var playlistDao: PlaylistDao? = null

    var layoutFirstSpeed: ConstraintLayout? = null
    var layoutSecondSpeed: ConstraintLayout? = null
    var layoutThirdSpeed: ConstraintLayout? = null
    var layoutForthSpeed: ConstraintLayout? = null
    var layoutFifthSpeed: ConstraintLayout? = null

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

    var speedLabel: TextView? = null

    /**
     * Stays 0f until one of the speed setters runs. After that it holds the last speed applied.
     */
    var playbackSpeed: Float = 0f

    var playbackParameters: PlaybackParameters? = null

    var audioManager: AudioManager? = null

    var layoutPip: ConstraintLayout? = null
    var layoutLandSpeedDivider: ConstraintLayout? = null
    var layoutZoomOne: ConstraintLayout? = null
    var layoutZoomTwo: ConstraintLayout? = null
    var layoutZoomThree: ConstraintLayout? = null

    var screenSize2IconLayout: ConstraintLayout? = null
    var screenSize3IconLayout: ConstraintLayout? = null
    var screenSize4IconLayout: ConstraintLayout? = null

    /**
     * Highlights one row in each of the three speed view groups, shows its label, stores the speed
     * and applies it to the player. Only 0.5f, 1.0f, 1.25f, 1.5f and 2f have a branch.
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
        val editor = snapPref.edit()
        // The speed is stored even when exoPlayer is null, so the saved value can be ahead of what
        // is actually playing. apply() writes in the background, so a read right after this sees
        // the edited in-memory value.
        editor.putFloat("selectedSpeed", speed)
        editor.apply()

        playbackSpeed = speed // Update the playback speed variable
        // The single-argument constructor changes only speed. Pitch stays at its default, so 2f
        // plays twice as fast without a separate pitch setting.
        playbackParameters = PlaybackParameters(playbackSpeed) // Update the playback parameters
        // playbackParameters was assigned on the line before, so the !! cannot fail here. A null
        // exoPlayer skips only this call.
        exoPlayer?.setPlaybackParameters(
            playbackParameters!!
        ) // Apply the new playback parameters
    }

    /**
     * Same as setPlaybackSpeed, but it never touches layoutFirstSpeed through layoutFifthSpeed.
     * Those rows keep whatever background they last had, so calling this can leave them out of
     * step with the label and indicator rows.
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
        val editor = snapPref.edit()
        editor.putFloat("selectedSpeed", speed)
        editor.apply()

        playbackSpeed = speed // Update the playback speed variable
        playbackParameters = PlaybackParameters(playbackSpeed) // Update the playback parameters
        exoPlayer?.setPlaybackParameters(
            playbackParameters!!
        ) // Apply the new playback parameters
    }

    /**
     * Only updates highlights and the stored preference. Nothing in this method resizes or zooms
     * the player view.
     */
    fun setScreenSize(screenSize: Int) {
        // Set all views to non-selected background
        layoutPip?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutZoomOne?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutZoomTwo?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        layoutZoomThree?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        // layoutLandSpeedDivider is reset along with the zoom rows because it is the second view
        // highlighted for size 1.
        layoutLandSpeedDivider?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        screenSize2IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        screenSize3IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)
        screenSize4IconLayout?.setBackgroundResource(R.drawable.bg_player_speed_transparent)

        // Set selected background based on the screen size
        when (screenSize) {
            // Each size pairs two views: 1 highlights layoutPip and layoutLandSpeedDivider, and 2
            // to 4 highlight a zoom row plus its icon layout. Any other value leaves everything
            // transparent.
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
        val editor = snapPref.edit()
        // Values outside 1 to 4 are still saved as given, so a later read of this key can return a
        // size with no highlighted view.
        editor.putInt("selectedScreenSize", screenSize)
        editor.apply()

    }
}
