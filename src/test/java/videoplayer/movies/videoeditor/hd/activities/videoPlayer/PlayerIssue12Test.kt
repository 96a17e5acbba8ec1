package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import ads.AppInstances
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
import org.robolectric.annotation.Config
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerTestSupport.advance
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerTestSupport.advanceUntil
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerTestSupport.playing
import videoplayer.movies.videoeditor.hd.models.VideoItem2

/** Issue 12 jobs 1, 3, 4: A-B repeat, background playback, subtitles, from the player screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerTestSupport.PlayingAudioTrack::class], instrumentedPackages = [PlayerTestSupport.AUDIO, PlayerTestSupport.VIDEO])
class PlayerIssue12Test {
    @get:Rule val tmp = TemporaryFolder()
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
        advanceUntil(activity) { playing(activity) && activity.exoPlayer!!.currentPosition > 300 }
        activity.findViewById<View>(R.id.layoutStartTime).performClick()
        activity.extraLabelOne!!.performClick()
        val a = activity.endTimeMillis
        assertEquals(View.VISIBLE, activity.iconThree!!.visibility)
        advanceUntil(activity) { activity.exoPlayer!!.currentPosition > a + 800 }
        activity.extraLabelOne!!.performClick()
        val b = activity.lastSeekTime
        assertEquals(View.VISIBLE, activity.speedIndicator!!.visibility)
        val t = SystemClock.uptimeMillis()
        assertTrue(activity.timeBar!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0)))
        val seen = ArrayList<Long>()
        repeat(250) {
            advance(activity, 10)
            activity.exoPlayer?.takeIf { playing(activity) }?.let { seen += it.currentPosition; assertEquals(0, it.currentWindowIndex) }
        }
        assertTrue("positions $a..$b: ${seen.minOrNull()}..${seen.maxOrNull()}", seen.isNotEmpty() && seen.all { it in a - 50..b + 150 })
        activity.findViewById<View>(R.id.cancelTimer).performClick()
        assertEquals(listOf(0L, 0L, View.GONE, View.GONE), listOf(activity.endTimeMillis, activity.lastSeekTime, activity.iconThree!!.visibility, activity.speedIndicator!!.visibility))
    }
}
