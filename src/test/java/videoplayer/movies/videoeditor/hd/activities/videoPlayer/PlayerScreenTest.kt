/*
 * Checks the player screen's layout and gesture handling when it is opened as a folder screen
 * opens it, through PlayerFolderHelpers. The tests cover rotation swapping the portrait and
 * landscape controls on the same activity, the double tap box, lock, mute, volume and brightness
 * swipes and bars, and back recording the history. They also cover the error dialog for an
 * unplayable file, the finish broadcast, and keeping the position across stop and restart. It
 * carries no @Config shadows and does not install the test decoders, so it waits with runUntil on
 * plain conditions rather than on a playing state.
 */
package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerFolderHelpers.rotate
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    /**
     * Its root holds the test videos.
     */
    @get:Rule val tmp = TemporaryFolder()

    /**
     * One Boolean for each id, in the order given.
     */
    private fun shown(activity: VideosPlayerActivity, vararg ids: Int) = ids.map { activity.findViewById<View>(it).visibility == View.VISIBLE }

    /** A vertical swipe on the player, at the given share of its width, from y 400 to [toY]. */
    private fun swipe(activity: VideosPlayerActivity, x: Float, toY: Float) {
        val view = activity.findViewById<View>(R.id.exoplayer_view)
        // All three events share one time stamp; x is a share of the view's width, and a smaller y
        // means a swipe upwards.
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to toY, MotionEvent.ACTION_UP to toY)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.width * x, y, 0))
        }
    }

    /**
     * Reads the music stream's volume.
     */
    private fun volume(activity: VideosPlayerActivity) = (activity.getSystemService(AudioManager::class.java)).getStreamVolume(AudioManager.STREAM_MUSIC)

    @Test
    fun rotateShowsEachLayoutsControls() {
        val controller = PlayerFolderHelpers.open(tmp.root)
        val activity = controller.get()
        // Only the requested orientation is checked here; rotate then applies the turn itself.
        activity.findViewById<View>(R.id.rotateVertical).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE)
        // the manifest's configChanges keep the screen and its player through the turn
        assertTrue(activity === controller.get() && !activity.isFinishing)
        // In landscape the landscape button and options show, and the portrait button and screen
        // content are hidden.
        assertEquals(listOf(true, true, false, false), shown(activity, R.id.rotateHorizontal, R.id.landScapeLayoutOption, R.id.rotateVertical, R.id.layoutScreenContent))
        activity.findViewById<View>(R.id.rotateHorizontal).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        // Back in portrait the visibilities are exactly reversed.
        rotate(controller, Configuration.ORIENTATION_PORTRAIT)
        assertTrue(activity === controller.get())
        assertEquals(listOf(false, false, true, true), shown(activity, R.id.rotateHorizontal, R.id.landScapeLayoutOption, R.id.rotateVertical, R.id.layoutScreenContent))
    }

    @Test
    fun doubleTapCountShowsInTheLandscapeBoxForASecond() {
        val controller = PlayerFolderHelpers.open(tmp.root)
        val activity = controller.get()
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE)
        // 5 px from the right edge counts as a forward double tap, and in landscape only the
        // landscape box shows.
        PlayerTestSupport.doubleTap(activity, activity.screenWidthPx - 5f)
        val box = activity.findViewById<View>(R.id.textForwardProgressLand)
        assertEquals(listOf(true, false), shown(activity, R.id.textForwardProgressLand, R.id.textForwardProgress))
        assertEquals("10", activity.findViewById<TextView>(R.id.textViewForwardLand).text.toString())
        // One second later the box is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, box.visibility)
    }

    @Test
    fun lockedPlayerIgnoresSwipesUntilUnlocked() {
        val activity = PlayerFolderHelpers.open(tmp.root).get()
        val before = volume(activity)
        // While locked, a 250 px climb on the right side leaves the volume alone.
        activity.findViewById<View>(R.id.lock).performClick()
        swipe(activity, 0.75f, 150f)
        assertEquals(before, volume(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.unlock).visibility)
        activity.findViewById<View>(R.id.unlock).performClick()
        // Through swipe, which also sends the lift, a 150 px climb on the right raises the stream
        // by 2 steps; the next test sees 1 step after the move alone.
        swipe(activity, 0.75f, 250f)
        assertEquals(before + 2, volume(activity))
    }

    @Test
    fun muteAndUnmuteInBothOrientations() {
        val controller = PlayerFolderHelpers.open(tmp.root)
        val activity = controller.get()
        // The mute button sets the player's volume to 0, and the unmute button sets it back to 1.
        activity.findViewById<View>(R.id.btnVolume).performClick()
        assertEquals(0f, activity.exoPlayer!!.volume)
        activity.findViewById<View>(R.id.btnVolumeMute).performClick()
        assertEquals(1f, activity.exoPlayer!!.volume)
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE)
        // The landscape pair does the same.
        activity.findViewById<View>(R.id.btnLandVolume).performClick()
        assertEquals(0f, activity.exoPlayer!!.volume)
        activity.findViewById<View>(R.id.btnLandUnMute).performClick()
        assertEquals(1f, activity.exoPlayer!!.volume)
        // Mutes again, then opens the landscape options panel with the volume bar.
        activity.findViewById<View>(R.id.btnLandVolume).performClick()
        activity.findViewById<View>(R.id.btnLandMoreOption).performClick()
        val bar = activity.findViewById<SeekBar>(R.id.seekBarLandVolume)
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80f, 5f, 0))
        // Dragging the bar leaves the player at full volume even after the mute just above.
        assertEquals(1f, activity.exoPlayer!!.volume)
        // the bar sets the stream's volume, on the stream's own scale
        assertEquals(listOf(bar.progress, bar.max), listOf(volume(activity), activity.audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)))
    }

    @Test
    fun swipesSetVolumeAndBrightnessWithIndicators() {
        val activity = PlayerFolderHelpers.open(tmp.root).get()
        val before = volume(activity)
        val view = activity.findViewById<View>(R.id.exoplayer_view)
        // The finger stays down so the volume indicator can be checked mid-gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.width * 0.75f, 400f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, view.width * 0.75f, 250f, 0))
        assertEquals(before + 1, volume(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vol_progress_container).visibility)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.width * 0.75f, 250f, 0))
        // A swipe down on the left first lowers the brightness; the following 150 px climb then
        // raises it by 51 out of 255.
        swipe(activity, 0.25f, 600f)
        val level = activity.brightnessLevel
        swipe(activity, 0.25f, 250f)
        assertEquals(level + 51f, activity.brightnessLevel)
        // The window's brightness is the level divided by 255.
        assertEquals((activity.brightnessLevel / 255), activity.window.attributes.screenBrightness)
    }

    @Test
    fun brightnessBarsShowAndSetTheLevelInPercent() {
        // 204 of 255 is 80 %, which the bar shows as 80 out of 100.
        Settings.System.putInt(RuntimeEnvironment.getApplication().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 204)
        val controller = PlayerFolderHelpers.open(tmp.root)
        val activity = controller.get()
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE)
        activity.findViewById<View>(R.id.btnLandMoreOption).performClick()
        val land = activity.findViewById<SeekBar>(R.id.seekBrightnessLand)
        assertEquals(listOf(80, 100), listOf(land.progress, land.max))
        land.progress = 30
        // 30 % of 255 is 76.5, truncated to 76.
        assertEquals(76 / 255f, activity.window.attributes.screenBrightness)
        rotate(controller, Configuration.ORIENTATION_PORTRAIT)
        activity.findViewById<View>(R.id.video_more).performClick()
        val sheet = activity.bottomSheet.findViewById<SeekBar>(R.id.seekBrightness)!!
        // The portrait sheet opens on the 30 % set in landscape.
        assertEquals(30, sheet.progress)
        sheet.progress = 60
        // 60 % of 255 is 153, and 153 / 255 gives exactly 0.6.
        assertEquals(0.6f, activity.window.attributes.screenBrightness)
    }

    @Test
    fun backReleasesThePlayerAndRecordsTheVideoInTheHistory() {
        val first = PlayerFolderHelpers.open(tmp.root)
        val dao = VideoDatabase.getDatabase(first.get()).videoDao()
        val history = { runBlocking { dao.getHistoryVideos() }.map { it.path } }
        // Waits until opening alpha has been recorded, then closes that screen.
        PlayerFolderHelpers.runUntil { history().isNotEmpty() }
        first.pause().stop().destroy()
        // recently played (folder_Id "-111"): the list comes from the history
        val intent = Intent(first.get(), VideosPlayerActivity::class.java).putExtra("position", 0).putExtra("folder_Id", "-111")
        val activity = Robolectric.buildActivity(VideosPlayerActivity::class.java, intent).setup().get()
        PlayerFolderHelpers.runUntil { activity.exoPlayer != null }
        // the open's own write may still be on its way: empty the history until it stays empty
        PlayerFolderHelpers.runUntil { runBlocking { dao.getHistoryVideos().forEach { dao.deleteVideo(it) } }; Thread.sleep(300); history().isEmpty() }
        // The player must have left IDLE so the later IDLE shows that back stopped it.
        PlayerFolderHelpers.runUntil { activity.exoPlayer!!.playbackState != Player.STATE_IDLE }
        activity.findViewById<View>(R.id.video_back).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Player.STATE_IDLE, activity.exoPlayer!!.playbackState)
        // no interstitial is loaded (the ads stand-in never fills): nothing else opens
        assertNull(shadowOf(activity).nextStartedActivity)
        // Only alpha is in the history afterwards, written by this screen on back.
        PlayerFolderHelpers.runUntil { history() == listOf(File(tmp.root, "alpha.mp4").path) }
    }

    @Test
    fun unplayableFileShowsTheErrorDialogWhoseOkCloses() {
        val activity = PlayerFolderHelpers.open(tmp.root, broken = true).get()
        // Polls because the error comes from the player's loading thread.
        PlayerFolderHelpers.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // btnCreate is the dialog's OK button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCreate).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newerPlayerClosesTheOlderOne() {
        val activity = PlayerFolderHelpers.open(tmp.root).get()
        // A local broadcast; the main looper must idle before it is delivered.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("FINISH_ACTIVITY"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingAndComingBackKeepsPositionAndPlaying() {
        val controller = PlayerFolderHelpers.open(tmp.root)
        val player = controller.get().exoPlayer!!
        // 500 ms in, the screen is paused and stopped, and the position is read.
        PlayerFolderHelpers.runUntil { player.currentPosition >= 500 }
        controller.pause().stop()
        val position = player.currentPosition
        // After restart and resume, playback is requested again at the same position.
        controller.restart().resume()
        assertTrue(player.playWhenReady)
        assertEquals(position, player.currentPosition)
    }
}
