package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import ads.AppInstances
import android.widget.TextView
import app.models.VideoInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerTestSupport.advanceUntil
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerTestSupport.intent
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.PlayerTestSupport.playing
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.models.VideoItem2

/** Issue 11 jobs 1-7: the player screen plays and its controls act on the playback. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerTestSupport.PlayingAudioTrack::class], instrumentedPackages = [PlayerTestSupport.AUDIO, PlayerTestSupport.VIDEO])
class PlayerPlaybackTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var videos: ArrayList<VideoItem2>

    @Before
    fun setUp() {
        videos = PlayerTestSupport.prepare(tmp.newFolder("videos"))
    }

    private fun history() = runBlocking { VideoDatabase.getDatabase(RuntimeEnvironment.getApplication()).videoDao().getHistoryVideos() }.map { it.path }

    /** The screen plays [name] with its title shown; then the screen closes. */
    private fun plays(controller: ActivityController<VideosPlayerActivity>, name: String) {
        val player = controller.get()
        advanceUntil(player) { playing(player) }
        assertEquals(name, player.videoItems[player.exoPlayer!!.currentWindowIndex].name)
        assertEquals(name, player.findViewById<TextView>(R.id.video_title)!!.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun eachSourceOpensAndPlaysTheTappedVideo() {
        plays(PlayerTestSupport.openFromVideosTab(videos, 1), "bravo.mp4")
        plays(PlayerTestSupport.open(intent(videos[2], 2, "-11").putParcelableArrayListExtra("videoArrayList", videos)), "charlie.mp4")
        PlayerTestSupport.idleUntil { history() == listOf(videos[2].path, videos[1].path) }
        plays(PlayerTestSupport.open(intent(videos[1], 1, "-111")), "bravo.mp4")
        PlayerTestSupport.idleUntil { history() == listOf(videos[1].path, videos[2].path) }
        plays(PlayerTestSupport.open(intent(videos[2], 1, "-1111")), "charlie.mp4")
        AppInstances.getInstance().items = ArrayList(listOf(0, 2).map { i ->
            videos[i].run { VideoInfo(id, id, name, path, duration, folderPath, folderName, size, date, width, height) }
        })
        plays(PlayerTestSupport.open(intent(videos[2], 1, "-11111")), "charlie.mp4")
        PlayerTestSupport.idleUntil { history() == listOf(videos[2].path, videos[1].path) }
    }
}
