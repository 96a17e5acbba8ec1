/*
 * Checks the watch history kept through VideoEditViewModel, with a fresh database for each test.
 * setUp resets the database singleton and builds the view model through
 * VideoPlayerViewModelFactory from the database's DAOs. play records a video with updateVideo and
 * polls the history until it equals the expected path list, since the write is asynchronous. The
 * tests cover the stored date and duration, moving a replayed video to the top, and deleting a
 * row.
 */
package app.videodb

import android.app.Application
import app.media.TestVideos
import app.media.VideoEditViewModel
import factory.VideoPlayerViewModelFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryTest {
    private lateinit var db: VideoDatabase
    private lateinit var viewModel: VideoEditViewModel

    @Before
    fun setUp() {
        VideoDatabase.instance = null
        db = VideoDatabase.getDatabase(RuntimeEnvironment.getApplication())
        // The factory is given the database's DAOs, so the view model writes to the same database
        // the helpers read.
        viewModel = VideoPlayerViewModelFactory(db.videoDao(), db.allVideoDao(), db.playlistDao(), db.playlistVideoDao())
            .create(VideoEditViewModel::class.java)
    }

    private fun history() = runBlocking { db.videoDao().getHistoryVideos() }.map { it.path }

    private fun play(path: String, expected: List<String>) {
        // Every play passes 0, a 2000 ms duration and a fixed date, which playedVideoIsRecorded
        // reads back.
        viewModel.updateVideo(0, 2000L, path, "16-12-2026")
        // Waits for the whole path list, so both content and order are checked.
        TestVideos.idleUntil { history() == expected }
    }

    @Test
    fun playedVideoIsRecorded() {
        play("/v/a.mp4", listOf("/v/a.mp4"))
        val row = runBlocking { db.videoDao().getHistoryVideos() }.single()
        assertEquals("16-12-2026", row.date)
        assertEquals(2000L, row.duration)
    }

    @Test
    fun playingAgainMovesToTheTop() {
        play("/v/a.mp4", listOf("/v/a.mp4"))
        play("/v/b.mp4", listOf("/v/b.mp4", "/v/a.mp4"))
        // Playing a again moves it ahead of b without adding a second a row.
        play("/v/a.mp4", listOf("/v/a.mp4", "/v/b.mp4"))
    }

    @Test
    fun deletedEntryLeavesTheHistory() {
        play("/v/a.mp4", listOf("/v/a.mp4"))
        play("/v/b.mp4", listOf("/v/b.mp4", "/v/a.mp4"))
        // The last row is the oldest entry, a, so only b stays.
        runBlocking { db.videoDao().deleteVideo(db.videoDao().getHistoryVideos().last()) }
        assertEquals(listOf("/v/b.mp4"), history())
    }
}
