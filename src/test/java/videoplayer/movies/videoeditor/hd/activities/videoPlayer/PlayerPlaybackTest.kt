/*
 * Runs the player screen on the test videos with the shadowed audio track and test decoders, and
 * checks that it plays the chosen video from every launch source. It also checks that its
 * transport, seek, double tap, playlist, speed, screen size, pinch and repeat controls change the
 * ExoPlayer and the saved preferences, and that a tap in a history list whose files are gone does
 * not crash. Each test opens the screen through PlayerTestSupport and steps the clock with
 * advanceUntil until the video plays before it acts. History checks read the DAO directly and wait
 * with idleUntil, because writes finish on other threads.
 */
package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import ads.AppInstances
import android.graphics.Typeface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import app.models.VideoInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerTestSupport.advanceUntil
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerTestSupport.intent
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerTestSupport.playing
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import java.io.File

/** The player screen plays and its controls act on the playback. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerTestSupport.PlayingAudioTrack::class], instrumentedPackages = [PlayerTestSupport.AUDIO, PlayerTestSupport.VIDEO])
class PlayerPlaybackTest {
    /**
     * A new folder for each test, deleted afterwards; the videos are written into it.
     */
    @get:Rule val tmp = TemporaryFolder()
    /**
     * alpha, Movies/bravo and charlie with ids 1 to 3 and durations of 3, 1 and 2 s, as built by
     * prepare.
     */
    private lateinit var videos: ArrayList<VideoItem2>

    @Before
    fun setUp() {
        // Runs before every test because it also resets the database and the shadow codec lists.
        videos = PlayerTestSupport.prepare(tmp.newFolder("videos"))
    }

    @After
    fun tearDown() {
        // Both singletons are cleared so a list set by one test cannot reach the next.
        AppInstances.secondaryInstance = null
        AppInstances.instance = null
    }

    /**
     * Paths in the DAO's order; the assertions expect the most recently played first.
     */
    private fun history() = runBlocking { VideoDatabase.getDatabase(RuntimeEnvironment.getApplication()).videoDao().getHistoryVideos() }.map { it.path }

    /** The screen plays [name] with its title shown; then the screen closes. */
    private fun plays(controller: ActivityController<VideosPlayerActivity>, name: String) {
        // Waits until the video plays, then checks the list entry at the player's current window
        // and the on-screen title, and closes the screen fully before the next open.
        val player = controller.get()
        advanceUntil(player) { playing(player) }
        assertEquals(name, player.videoItems[player.exoPlayer!!.currentWindowIndex].name)
        assertEquals(name, player.findViewById<TextView>(R.id.video_title)!!.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun eachSourceOpensAndPlaysTheTappedVideo() {
        // From the Videos tab at position 1.
        plays(PlayerTestSupport.openFromVideosTab(videos, 1), "bravo.mp4")
        // A folder screen's start: folder_Id "-11" with the list in the intent.
        plays(PlayerTestSupport.open(intent(videos[2], 2, "-11").putParcelableArrayListExtra("videoArrayList", videos)), "charlie.mp4")
        // Both plays are in the history, charlie, played last, first.
        PlayerTestSupport.idleUntil { history() == listOf(videos[2].path, videos[1].path) }
        // "-111" carries no list, so the screen builds one from the history.
        plays(PlayerTestSupport.open(intent(videos[1], 1, "-111")), "bravo.mp4")
        PlayerTestSupport.idleUntil { history() == listOf(videos[1].path, videos[2].path) }
        // "-1111" also reads the history, now ordered bravo, charlie, so position 1 and the
        // intent's path both name charlie.
        plays(PlayerTestSupport.open(intent(videos[2], 1, "-1111")), "charlie.mp4")
        // For "-11111" the list comes from AppInstances.getInstance(): alpha then charlie, so
        // position 1 is charlie.
        AppInstances.getInstance().items = ArrayList(listOf(0, 2).map { i ->
            videos[i].run { VideoInfo(id, id, name, path, duration, folderPath, folderName, size, date, width, height) }
        })
        plays(PlayerTestSupport.open(intent(videos[2], 1, "-11111")), "charlie.mp4")
        // charlie, played last, leads the history again.
        PlayerTestSupport.idleUntil { history() == listOf(videos[2].path, videos[1].path) }
    }

    /** A tap in the history playlist reloads it from the history; with every file gone the list is empty and the screen stays. */
    @Test
    fun historyPlaylistTapWithItsFilesGone() {
        // Seeds the history with bravo only.
        plays(PlayerTestSupport.openFromVideosTab(videos, 1), "bravo.mp4")
        PlayerTestSupport.idleUntil { history() == listOf(videos[1].path) }
        // "-1111" at position 0: the history playlist, holding just bravo.
        val player = PlayerTestSupport.open(intent(videos[1], 0, "-1111")).get()
        advanceUntil(player) { playing(player) }
        // Every file goes while the screen is open, so the reload after the tap finds none of
        // them.
        videos.forEach { File(it.path!!).delete() }
        val crashes = mutableListOf<Throwable>() // what would end the app's process
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Errors thrown on this thread are collected instead of ending the test; the old handler
        // comes back in the finally block.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Measure and layout must run first or no view holder exists for row 0.
            player.playlistRecyclerView.run { measure(0, 0); layout(0, 0, 1000, 1000); findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
            // Waits until the history is empty, then idles the main looper so work posted after
            // the reload runs.
            PlayerTestSupport.idleUntil { history().isEmpty() }
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        // Compared as one pair so a failure shows both the errors and the list left on screen.
        assertEquals(listOf<Throwable>() to listOf<VideoItem2>(), crashes to player.videoItems)
    }

    @Test
    fun controlsActOnThePlayback() {
        // shown on screen, so that the controller follows the player (the clock runs on by 2 s here)
        val player = PlayerTestSupport.openFromVideosTab(videos, 0).visible().get()
        // Lambdas so each assertion reads the player and the title afresh.
        val exo = { player.exoPlayer!! }
        val title = { player.findViewById<TextView>(R.id.video_title)!!.text.toString() }
        advanceUntil(player) { playing(player) }
        // Pause and play act on playWhenReady.
        player.findViewById<View>(R.id.exo_pause)!!.performClick()
        assertFalse(exo().playWhenReady)
        player.findViewById<View>(R.id.exo_play)!!.performClick()
        assertTrue(exo().playWhenReady)
        // the seek bar: three key steps of 150 ms from the bar's last shown position, then enter
        val timeBar = player.findViewById<View>(R.id.exo_progress)!!
        // Taken just before the keys, with the clock standing still from here to the check.
        val before = exo().currentPosition
        // Each DPAD_RIGHT moves the scrub by one step and ENTER seeks; three steps of 150 ms are
        // 450 ms past where the bar last stood, so the 200 ms check allows for the bar lagging the
        // player.
        for (key in listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_ENTER)) {
            timeBar.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        }
        assertTrue(exo().currentPosition > before + 200) // the clock stood still: only the seek moved it
        // double tap on the left third: back to the start, the counter shows 10 in its box
        PlayerTestSupport.doubleTap(player, 5f)
        assertTrue(exo().currentPosition < 100)
        // The counter's text paired with its box's visibility.
        val count = { player.findViewById<TextView>(R.id.textViewBackward)!!.text.toString() to player.findViewById<View>(R.id.textBackwardProgress)!!.visibility }
        assertEquals("10" to View.VISIBLE, count())
        // a second double tap adds up; the box goes a second after the last tap
        PlayerTestSupport.advance(player, 600)
        PlayerTestSupport.doubleTap(player, 5f)
        assertEquals("20" to View.VISIBLE, count())
        // 700 ms after the last tap the box still shows; after 400 ms more, 1.1 s in all, it is
        // hidden and the count is back to 0.
        PlayerTestSupport.advance(player, 700)
        assertEquals("20" to View.VISIBLE, count())
        PlayerTestSupport.advance(player, 400)
        assertEquals("0" to View.GONE, count())
        // at the end of the video the next one plays
        advanceUntil(player) { exo().currentWindowIndex == 1 }
        assertEquals("bravo.mp4", title())
        player.findViewById<View>(R.id.exo_next)!!.performClick()
        advanceUntil(player) { playing(player) }
        assertEquals("charlie.mp4", title())
        assertEquals(2, exo().currentWindowIndex)
        // Two taps back from charlie reach alpha.
        player.findViewById<View>(R.id.exo_prev)!!.performClick()
        player.findViewById<View>(R.id.exo_prev)!!.performClick()
        assertEquals(0, exo().currentWindowIndex)
        // A tap back on the first video shows a toast and stays on window 0.
        player.findViewById<View>(R.id.exo_prev)!!.performClick()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_previous_video), ShadowToast.getTextOfLatestToast())
        assertEquals(0, exo().currentWindowIndex)
        assertEquals("alpha.mp4", title())
        // Two taps forward reach charlie, the last video, and the screen stays open.
        player.findViewById<View>(R.id.exo_next)!!.performClick()
        player.findViewById<View>(R.id.exo_next)!!.performClick()
        assertFalse(player.isFinishing)
        // A tap forward on the last video shows the literal "No Next Video" toast and closes the
        // screen.
        player.findViewById<View>(R.id.exo_next)!!.performClick()
        assertEquals("No Next Video", ShadowToast.getTextOfLatestToast())
        assertTrue(player.isFinishing)
    }

    private fun click(player: VideosPlayerActivity, id: Int) = player.findViewById<View>(id)!!.performClick()

    /**
     * Acts on the latest dialog, so the sheet must have been opened just before.
     */
    private fun sheetClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()

    /**
     * Mode 0 is the private mode.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("PlayerPreferences", 0)

    /** The rows of [list] laid out; row [current] is bold; a tap on row [tap] plays that video. */
    private fun listSwitches(player: VideosPlayerActivity, list: RecyclerView, current: Int, tap: Int) {
        // A 480 by 800 size lets all three rows bind; without a layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        // Each row is a TextView; a null typeface counts as not bold.
        val bold = (0 until 3).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).typeface?.style == Typeface.BOLD }
        assertEquals((0 until 3).map { it == current }, bold)
        list.findViewHolderForAdapterPosition(tap)!!.itemView.performClick()
        advanceUntil(player) { playing(player) }
        assertEquals(tap, player.exoPlayer!!.currentWindowIndex)
        assertEquals(videos[tap].name, player.findViewById<TextView>(R.id.video_title)!!.text.toString())
    }

    @Test
    fun inPlayerListMarksTheCurrentVideoAndSwitches() {
        val player = PlayerTestSupport.openFromVideosTab(videos, 0).get()
        advanceUntil(player) { playing(player) }
        click(player, R.id.video_list)
        // The list in the sheet: row 0 is current, and a tap on row 2 plays charlie.
        listSwitches(player, ShadowDialog.getLatestDialog().findViewById(R.id.playlist_rv)!!, 0, 2)
        // The landscape list panel now marks row 2, and a tap on row 1 plays bravo.
        click(player, R.id.landVideoList)
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.landVideoListLayout)!!.visibility)
        listSwitches(player, player.findViewById(R.id.playlist_rv)!!, 2, 1)
    }

    @Test
    fun speedFromTheSheetAndTheLandscapePanelsIsAppliedAndKept() {
        val player = PlayerTestSupport.openFromVideosTab(videos, 0).get()
        advanceUntil(player) { playing(player) }
        click(player, R.id.video_more)
        // The fifth row gives 2x, which is both applied and saved.
        sheetClick(R.id.layoutFifthSpeed)
        assertEquals(R.drawable.bg_player_speed_selected, shadowOf(ShadowDialog.getLatestDialog().findViewById<View>(R.id.layoutFifthSpeed)!!.background).createdFromResId)
        assertEquals(2f, player.exoPlayer!!.playbackParameters.speed)
        assertEquals(2f, prefs().getFloat("selectedSpeed", 0f))
        // The first row of the landscape panel gives 0.5x.
        click(player, R.id.layoutFirstSpeedLand)
        assertEquals(0.5f, player.exoPlayer!!.playbackParameters.speed)
        // the more panel highlights the chosen row only
        val moreRows = listOf(R.id.layoutFirstSpeedLand, R.id.layoutSecondSpeedLand, R.id.layoutThirdSpeedLand, R.id.layoutForthSpeedLand, R.id.layoutFifthSpeedLand)
        assertEquals(listOf(true, false, false, false, false), moreRows.map { shadowOf(player.findViewById<View>(it)!!.background).createdFromResId == R.drawable.bg_player_speed_selected })
        // The other landscape panel's third row gives 1.25x; it is saved and its label is shown.
        click(player, R.id.layoutLandThirdSpeed)
        assertEquals(1.25f, player.exoPlayer!!.playbackParameters.speed)
        assertEquals(1.25f, prefs().getFloat("selectedSpeed", 0f))
        assertEquals(player.getString(R.string.one_point_two_five), player.findViewById<TextView>(R.id.speedLand)!!.text.toString())
        click(player, R.id.video_more) // the sheet opens on the kept speed
        // The sheet highlights its third row, the one matching the kept 1.25x.
        assertEquals(R.drawable.bg_player_speed_selected, shadowOf(ShadowDialog.getLatestDialog().findViewById<View>(R.id.layoutThirdSpeed)!!.background).createdFromResId)
    }

    @Test
    fun screenSizeFromTheSheetThePanelAndTheButtonIsAppliedAndKept() {
        val player = PlayerTestSupport.openFromVideosTab(videos, 0).get()
        // Read afresh on each call.
        val mode = { player.playerView!!.resizeMode }
        click(player, R.id.video_more)
        // zoomOne gives FILL and saves 2.
        sheetClick(R.id.zoomOne)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, mode())
        assertEquals(2, prefs().getInt("selectedScreenSize", 0))
        // zoomTwoLand gives ZOOM, saves 3 and shows a "Zoom" toast.
        click(player, R.id.zoomTwoLand)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, mode())
        assertEquals(3, prefs().getInt("selectedScreenSize", 0))
        assertEquals("Zoom", ShadowToast.getTextOfLatestToast())
        // The portrait and landscape buttons both show the zoom icon.
        for (icon in listOf(R.id.btnFirstSize, R.id.btnFirstSizeH)) {
            assertEquals(R.drawable.full_zoom, shadowOf((player.findViewById<View>(icon) as ImageView).drawable).createdFromResId)
        }
        // From ZOOM the button cycles to FIT, then FILL, then back to ZOOM.
        click(player, R.id.btnFirstSize)
        val cycled = mode()
        click(player, R.id.btnFirstSize)
        val cycledAgain = mode()
        click(player, R.id.btnFirstSize)
        assertEquals(listOf(AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM), listOf(cycled, cycledAgain, mode()))
    }

    @Test
    fun pinchZoomsWithThePercentShownThenHidden() {
        val player = PlayerTestSupport.openFromVideosTab(videos, 0).get()
        val zoom = player.findViewById<View>(R.id.zoom_layout)!!
        val indicator = player.findViewById<View>(R.id.zoom_container)!!
        // The fingers spread from 200 to 400 px; the percentage is the scale truncated, so a scale
        // of 1.93 reads "193%".
        PlayerTestSupport.pinch(player, 200f, 400f) {
            assertTrue(zoom.scaleX > 1.5f)
            assertEquals(View.VISIBLE, indicator.visibility)
            assertEquals("${(zoom.scaleX * 100).toInt()}%", player.findViewById<TextView>(R.id.zoom_percentage)!!.text.toString().trim())
        }
        // The indicator hides once the fingers lift.
        assertEquals(View.GONE, indicator.visibility)
        // Two pinches from 400 to 20 px take the scale down to its lower limit.
        repeat(2) { PlayerTestSupport.pinch(player, 400f, 20f) }
        assertEquals(0.5f, zoom.scaleX) // pinched in far: held at 50 %
    }

    @Test
    fun repeatModesApplyAtTheEndOfAVideo() {
        val player = PlayerTestSupport.openFromVideosTab(videos, 1).get()
        click(player, R.id.playBackSecondLand) // loop one
        // The preference stores the id of the matching row in the sheet.
        assertEquals(R.id.playBackSecond, prefs().getInt("selectedPlayback", 0))
        advanceUntil(player) { playing(player) }
        // bravo lasts 1 s, so still being on window 1 after 1.5 s means it looped.
        PlayerTestSupport.advance(player, 1500)
        assertEquals(1, player.exoPlayer!!.currentWindowIndex)
        click(player, R.id.video_more)
        sheetClick(R.id.playBackFourth) // play one: the player closes at the end
        assertEquals(R.id.playBackFourth, prefs().getInt("selectedPlayback", 0))
        // In play-one mode the screen closes when the video ends.
        advanceUntil(player) { player.isFinishing }
        // kept: the next player starts in play one, and the cycling icon moves on to loop all
        val next = PlayerTestSupport.openFromVideosTab(videos, 1).get()
        assertTrue(next.isPlayOne)
        // The loop button moves from play one to loop all and saves the first row's id.
        click(next, R.id.btnVideoLoop)
        assertEquals(R.id.playBackFirst, prefs().getInt("selectedPlayback", 0))
        assertTrue(next.isLoopAll && !next.isPlayOne)
    }
}
