/*
 * Exercises three player features in VideosPlayerActivity, opened from the videos tab through
 * PlayerTestSupport: looping between two marked points, handing playback to VideoPlaybackService
 * and back through its notification, and reloading a video with a subtitle file picked in a
 * dialog. The @Config installs PlayerTestSupport's audio-track shadow and instruments its named
 * packages for every test. advance and advanceUntil step the clock, the latter until a condition
 * holds. setUp prepares a fresh videos folder per test, and tearDown nulls both AppInstances
 * statics so no test sees the previous one's.
 */
package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import ads.AppInstances
import android.Manifest
import android.app.Notification
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerTestSupport.advance
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerTestSupport.advanceUntil
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerTestSupport.playing
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import videoplayer.movies.videoeditor.hd.services.VideoPlaybackService

/** A-B repeat, background playback, subtitles, from the player screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerTestSupport.PlayingAudioTrack::class], instrumentedPackages = [PlayerTestSupport.AUDIO, PlayerTestSupport.VIDEO])
class PlayerClipBackgroundSubtitleTest {
    @get:Rule val tmp = TemporaryFolder()
    /**
     * Filled anew by setUp for each test; the background test expects three items, the first
     * titled alpha.mp4 and the second bravo.mp4.
     */
    private lateinit var videos: ArrayList<VideoItem2>

    @Before
    fun setUp() {
        videos = PlayerTestSupport.prepare(tmp.newFolder("videos"))
    }

    @After
    fun tearDown() {
        AppInstances.secondaryInstance = null
        AppInstances.instance = null
    }

    @Test
    fun abRepeatPlaysOnlyFromAToBUntilCancelled() {
        val activity = PlayerTestSupport.openFromVideosTab(videos, 0).get()
        // Playback passes 300 ms so point A is not at zero. The start-time control opens the clip
        // tool, and the first label click sets clipStartMs and shows its marker.
        advanceUntil(activity) { playing(activity) && activity.exoPlayer!!.currentPosition > 300 }
        activity.findViewById<View>(R.id.layoutStartTime).performClick()
        activity.clipPointLabel!!.performClick()
        val a = activity.clipStartMs
        assertEquals(View.VISIBLE, activity.clipStartMarker!!.visibility)
        // The second label click comes at least 800 ms after A, so the A-B span is no shorter than
        // that.
        advanceUntil(activity) { activity.exoPlayer!!.currentPosition > a + 800 }
        activity.clipPointLabel!!.performClick()
        val b = activity.clipEndMs
        assertEquals(View.VISIBLE, activity.clipEndMarker!!.visibility)
        val t = SystemClock.uptimeMillis()
        assertTrue(activity.timeBar!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0)))
        val seen = ArrayList<Long>()
        // 250 steps of 10 ms give 2.5 s, several passes over the span. A position is recorded only
        // while playing, and each sample checks the first item is still current.
        repeat(250) {
            advance(activity, 10)
            activity.exoPlayer?.takeIf { playing(activity) }?.let { seen += it.currentPosition; assertEquals(0, it.currentWindowIndex) }
        }
        // Every sample must lie within A minus 50 ms to B plus 150 ms, leaving room for stepping
        // and seeking; for example, A at 350 and B at 1200 accept 300 through 1350.
        assertTrue("positions $a..$b: ${seen.minOrNull()}..${seen.maxOrNull()}", seen.isNotEmpty() && seen.all { it in a - 50..b + 150 })
        activity.findViewById<View>(R.id.cancelTimer).performClick()
        assertEquals(listOf(0L, 0L, View.GONE, View.GONE), listOf(activity.clipStartMs, activity.clipEndMs, activity.clipStartMarker!!.visibility, activity.clipEndMarker!!.visibility))
    }

    @Test
    fun backgroundPlaybackHandsOverToTheServiceAndBack() {
        val controller = PlayerTestSupport.openFromVideosTab(videos, 0)
        val activity = controller.get()
        advanceUntil(activity) { playing(activity) }
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.findViewById<View>(R.id.video_more).performClick()
        activity.bottomSheet.findViewById<View>(R.id.layoutBackgroundPlay)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Background playback on", ShadowToast.getTextOfLatestToast())
        // With background play on, stopping the activity starts the service with the play action,
        // all three videos, index 0 and a position past zero.
        controller.pause().stop()
        val play = shadowOf(activity.application).nextStartedService
        assertEquals("com.example.action.PLAY", play.action)
        assertEquals(listOf(3, 0), listOf(play.getParcelableArrayListExtra<VideoItem2>("mediaFiles")!!.size, play.getIntExtra("position", -1)))
        assertTrue(play.getLongExtra("startPoint", 0) > 0)
        // startCommand delivers the play intent. notification rereads the latest foreground
        // notification, so each check sees the state after the preceding step.
        val service = Robolectric.buildService(VideoPlaybackService::class.java, play).create().startCommand(0, 1).get()
        fun notification() = shadowOf(service).lastForegroundNotification!!
        assertEquals("alpha.mp4", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(listOf("Previous", "Pause", "Next"), notification().actions.map { it.title.toString() })
        // Robolectric only records the service start a PendingIntent makes, so each recorded
        // intent is fed back to onStartCommand by hand. Next moves to index 1, titled bravo.
        notification().actions[2].actionIntent.send()
        service.onStartCommand(shadowOf(activity.application).nextStartedService, 0, 2)
        assertEquals(1, service.player.currentWindowIndex)
        assertEquals("bravo.mp4", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // a new play request with a one-video list while the player stands at its second item
        val one = arrayListOf(play.getParcelableArrayListExtra<VideoItem2>("mediaFiles")!![2])
        // Copying play keeps its action and extras and swaps only the list, so the service takes
        // up the one-item list and the title follows it.
        service.onStartCommand(Intent(play).putParcelableArrayListExtra("mediaFiles", one), 0, 9)
        assertEquals(one[0].name, notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Pause clears playWhenReady and swaps the middle action's icon to play. Previous then
        // brings the service back to index 0.
        notification().actions[1].actionIntent.send()
        service.onStartCommand(shadowOf(activity.application).nextStartedService, 0, 3)
        assertEquals(listOf(false, R.drawable.play), listOf(service.player.playWhenReady, notification().actions[1].icon))
        notification().actions[0].actionIntent.send()
        service.onStartCommand(shadowOf(activity.application).nextStartedService, 0, 4)
        assertEquals(0, service.player.currentWindowIndex)
        val tap = shadowOf(notification().contentIntent).savedIntent
        assertEquals("com.example.ACTION_RESUME_VIDEO_PLAYER", tap.action)
        assertEquals(VideosPlayerActivity::class.java.name, tap.component!!.className)
        // newIntent, then start and resume, hand the tap intent to the same activity. It seeks to
        // the intent's position, plays, and stops the service.
        controller.newIntent(tap).start().resume()
        assertEquals(listOf(tap.getLongExtra("position", -1), true), listOf(activity.exoPlayer!!.currentPosition, activity.exoPlayer!!.playWhenReady))
        assertEquals(VideoPlaybackService::class.java.name, shadowOf(activity.application).nextStoppedService.component!!.className)
    }

    @Test
    fun subtitleChosenInThePickerReloadsTheVideoWithIt() {
        // The picker browses the shared storage root the app names
        val folder = File("/storage/emulated/0/subtitle-picker/Movies")
        // mkdirs returns false when the folder already exists, so an existing directory is
        // accepted too.
        assertTrue(folder.mkdirs() || folder.isDirectory)
        try {
            // A one-cue SubRip file, alongside a .txt file that the picker must leave out.
            File(folder, "alpha.srt").writeText("1\n00:00:00,000 --> 00:00:05,000\nHello\n")
            File(folder, "notes.txt").writeText("not a subtitle")
            val activity = PlayerTestSupport.openFromVideosTab(videos, 1).get()
            advanceUntil(activity) { playing(activity) && activity.exoPlayer!!.currentPosition > 300 }
            activity.findViewById<View>(R.id.layoutLandSubTitles).performClick()
            // The picker is an AlertDialog whose adapter holds File items. These helpers look up
            // the newest dialog on every call, so they follow the list after each tap.
            fun list() = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
            fun paths() = (0 until list().adapter.count).map { (list().adapter.getItem(it) as File).path }
            // tap clicks the row whose path matches. A path that is not listed gives index -1.
            fun tap(file: File) = paths().indexOf(file.path).let { list().performItemClick(null, it, it.toLong()) }
            // The first list includes the parent of Movies. Tapping it and then Movies leaves only
            // the .srt file.
            assertTrue(paths().toString(), folder.parent in paths())
            tap(folder.parentFile!!)
            tap(folder)
            assertEquals(listOf(File(folder, "alpha.srt").path), paths())
            // Choosing the file builds a new player on the same item, resumed within 50 ms before
            // to 150 ms after the old position.
            val before = activity.exoPlayer!!
            val at = before.currentPosition
            tap(File(folder, "alpha.srt"))
            val after = activity.exoPlayer!!
            assertTrue(after !== before)
            assertEquals(1, after.currentWindowIndex)
            assertTrue("$at ${after.currentPosition}", after.currentPosition in at - 50..at + 150)
            // The subtitle shows up as an extra track group once the new media is prepared; one
            // group's format has the SubRip MIME type.
            advanceUntil(activity) { after.currentTrackGroups.length > 1 }
            assertTrue((0 until after.currentTrackGroups.length).any { after.currentTrackGroups[it].getFormat(0).sampleMimeType == "application/x-subrip" })
        } finally {
            // The picker folder lies outside the temporary folder, so it is deleted here whether
            // or not the test passed.
            File("/storage/emulated/0/subtitle-picker").deleteRecursively()
        }
    }
}
