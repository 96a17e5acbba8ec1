package player

import android.content.res.Configuration
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.core.callbacks.PlayerDelayedAction
import app.core.callbacks.VideoTouchListener

/**
 * Double taps on the player: the left third seeks back 10 s, the right third forward 10 s, the
 * centre toggles play/pause. The seconds add up in the seek labels, shown in the tapped side's box
 * of the current orientation, until PlayerDelayedAction 3 resets them a second after the last tap.
 */
class GestureListener(val touchListener: VideoTouchListener) : GestureDetector.SimpleOnGestureListener() {
    /** The one reset, put off by each double tap. */
    private val reset = PlayerDelayedAction(touchListener.activity, 3)

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val activity = touchListener.activity
        val player = activity.exoPlayer ?: return false
        // The tap that ends this double tap must not toggle the controller as well.
        activity.isTapHandled = true
        val land = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        when {
            activity.isLeftZone -> {
                player.seekTo(maxOf(player.currentPosition - SEEK_MS, 0))
                activity.currentPosition += SEEK_MS / 1000
                activity.textViewBackward?.text = activity.currentPosition.toString()
                activity.textViewBackwardLand?.text = activity.currentPosition.toString()
                (if (land) activity.landBackwardProgressLayout else activity.backwardProgressLayout)?.visibility = View.VISIBLE
            }
            activity.isRightZone -> {
                player.seekTo(player.currentPosition + SEEK_MS)
                activity.currentPosition += SEEK_MS / 1000
                activity.textViewForward?.text = activity.currentPosition.toString()
                activity.textViewForwardLand?.text = activity.currentPosition.toString()
                (if (land) activity.landForwardProgressLayout else activity.forwardProgressLayout)?.visibility = View.VISIBLE
            }
            else -> player.playWhenReady = !player.playWhenReady
        }
        activity.handler.removeCallbacks(reset)
        activity.handler.postDelayed(reset, 1000)
        return true
    }

    companion object {
        const val SEEK_MS = 10_000
    }
}
