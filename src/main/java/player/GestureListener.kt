package player

import android.view.GestureDetector
import android.view.MotionEvent
import app.core.callbacks.PlayerDelayedAction
import app.core.callbacks.VideoTouchListener

/**
 * Double taps on the player: the left third seeks back 10 s, the right third forward 10 s, the
 * centre toggles play/pause. The seconds add up in the seek labels until PlayerDelayedAction 3
 * resets them a second after the last tap.
 */
class GestureListener(val touchListener: VideoTouchListener) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        val activity = touchListener.activity
        val player = activity.exoPlayer ?: return false
        // The tap that ends this double tap must not toggle the controller as well.
        activity.isTapHandled = true
        when {
            activity.isLeftZone -> {
                player.seekTo(maxOf(player.currentPosition - SEEK_MS, 0))
                activity.currentPosition += SEEK_MS / 1000
                activity.textViewBackward?.text = activity.currentPosition.toString()
            }
            activity.isRightZone -> {
                player.seekTo(player.currentPosition + SEEK_MS)
                activity.currentPosition += SEEK_MS / 1000
                activity.textViewForward?.text = activity.currentPosition.toString()
            }
            else -> player.playWhenReady = !player.playWhenReady
        }
        activity.handler.postDelayed(PlayerDelayedAction(activity, 3), 1000)
        return true
    }

    companion object {
        const val SEEK_MS = 10_000
    }
}
