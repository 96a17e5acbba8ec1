package app.videodb

import android.app.Application
import androidx.room.CoroutinesRoom
import app.media.TestVideos
import app.media.VideoEditViewModel
import app.videodb.dao.RemovePlaylistVideoCallable
import entities.PlaylistEntity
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
class PlaylistTest {
    private lateinit var db: VideoDatabase
    private lateinit var viewModel: VideoEditViewModel
    private var playlistId = 0L

    @Before
    fun setUp() {
        VideoDatabase.instance = null
        db = VideoDatabase.getDatabase(RuntimeEnvironment.getApplication())
        viewModel = VideoPlayerViewModelFactory(db.videoDao(), db.allVideoDao(), db.playlistDao(), db.playlistVideoCrossRefDao())
            .create(VideoEditViewModel::class.java)
        playlistId = runBlocking { viewModel.repository.insertPlaylist(PlaylistEntity("Trips", 0L)) }
    }

    private fun videoIds() = runBlocking { db.playlistVideoCrossRefDao().getAllPlaylistVideoCrossRefs() }
        .filter { it.playlistId == playlistId }.map { it.videoId }

    private fun add(vararg ids: Long, expected: List<Long>) {
        viewModel.addVideosToPlaylist(playlistId, ids.toList())
        TestVideos.idleUntil { videoIds() == expected }
    }

    @Test
    fun insertedPlaylistIsListed() {
        assertEquals(listOf(PlaylistEntity("Trips", playlistId)), runBlocking { db.playlistDao().getAllPlaylists() })
        assertEquals(playlistId, runBlocking { db.playlistDao().getPlaylistId("Trips") })
    }

    @Test
    fun videosAreAddedOnce() {
        add(3L, 5L, expected = listOf(3L, 5L))
        add(5L, 7L, expected = listOf(3L, 5L, 7L))
    }

    @Test
    fun removedVideoLeavesThePlaylist() {
        add(3L, 5L, expected = listOf(3L, 5L))
        val dao = db.playlistVideoCrossRefDao()
        runBlocking { CoroutinesRoom.execute(dao.database, true, RemovePlaylistVideoCallable(dao, playlistId, 3L)) }
        assertEquals(listOf(5L), videoIds())
    }

    @Test
    fun playlistIsRenamed() {
        runBlocking { db.playlistDao().updatePlaylistName("Holidays", playlistId) }
        assertEquals(listOf("Holidays"), runBlocking { db.playlistDao().getAllPlaylists() }.map { it.name })
    }

    @Test
    fun deletedPlaylistGoesWithItsVideos() {
        add(3L, expected = listOf(3L))
        runBlocking {
            db.playlistDao().deletePlaylist(playlistId)
            db.playlistVideoCrossRefDao().deleteCrossRefsByPlaylistId(playlistId)
        }
        assertEquals(emptyList<PlaylistEntity>(), runBlocking { db.playlistDao().getAllPlaylists() })
        assertEquals(emptyList<Long>(), videoIds())
    }
}
