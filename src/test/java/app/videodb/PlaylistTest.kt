/*
 * Checks playlist storage and the all-videos table through VideoEditViewModel, its repository and
 * the DAOs directly. setUp resets the database, builds the view model through
 * VideoPlayerViewModelFactory and inserts a "Trips" playlist whose id every test then uses.
 * View-model calls write asynchronously, so their results are awaited with TestVideos.idleUntil,
 * while direct DAO calls are checked right after runBlocking. The last test also serves the test
 * videos as a media store and feeds a change notice to MediaStoreObserver by hand.
 */
package app.videodb

import android.app.Application
import androidx.room.CoroutinesRoom
import ads.MediaStoreObserver
import android.provider.MediaStore
import app.media.TestVideos
import app.media.VideoEditViewModel
import app.videodb.dao.RemovePlaylistVideoCallable
import entities.PlaylistEntity
import factory.VideoPlayerViewModelFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.models.VideoItem2

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaylistTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var db: VideoDatabase
    private lateinit var viewModel: VideoEditViewModel
    private var playlistId = 0L

    @Before
    fun setUp() {
        VideoDatabase.instance = null
        db = VideoDatabase.getDatabase(RuntimeEnvironment.getApplication())
        viewModel = VideoPlayerViewModelFactory(db.videoDao(), db.allVideoDao(), db.playlistDao(), db.playlistVideoCrossRefDao())
            .create(VideoEditViewModel::class.java)
        // The id returned here is the one later compared against stored playlist rows and
        // cross-refs.
        playlistId = runBlocking { viewModel.repository.insertPlaylist(PlaylistEntity("Trips", 0L)) }
    }

    /**
     * Only cross-ref rows of this test's playlist count, in table order.
     */
    private fun videoIds() = runBlocking { db.playlistVideoCrossRefDao().getAllPlaylistVideoCrossRefs() }
        .filter { it.playlistId == playlistId }.map { it.videoId }

    /**
     * addVideosToPlaylist returns before writing, so the helper polls until the stored ids equal
     * expected.
     */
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
        // 5 is already in the playlist, so only 7 is appended and the list reads 3, 5, 7.
        add(5L, 7L, expected = listOf(3L, 5L, 7L))
    }

    @Test
    fun removedVideoLeavesThePlaylist() {
        add(3L, 5L, expected = listOf(3L, 5L))
        val dao = db.playlistVideoCrossRefDao()
        // Runs the callable through CoroutinesRoom.execute on the DAO's database with
        // inTransaction true.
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
            // The test deletes the playlist row and its cross-refs in two separate calls, then
            // checks both tables are empty.
            db.playlistDao().deletePlaylist(playlistId)
            db.playlistVideoCrossRefDao().deleteCrossRefsByPlaylistId(playlistId)
        }
        assertEquals(emptyList<PlaylistEntity>(), runBlocking { db.playlistDao().getAllPlaylists() })
        assertEquals(emptyList<Long>(), videoIds())
    }

    private fun allVideos() = runBlocking { db.allVideoDao().getAllVideos() }.map { it.videoId to it.path }

    @Test
    fun renamedAndDeletedVideosFollowInAllVideos() {
        runBlocking {
            // Seeds rows 3 and 5 with paths /v/v3.mp4 and /v/v5.mp4.
            viewModel.repository.insertMissingVideos(listOf(3L, 5L).map { VideoItem2(it, "v$it.mp4", "/v/v$it.mp4", 1000L, "/v", "v", 10L, "01-Jan-2026", 0, 0) })
        }
        // moveVideo sets row 3's path to /v/new.mp4 while row 5 stays as it was.
        viewModel.moveVideo("/v/new.mp4", 3L)
        TestVideos.idleUntil { allVideos() == listOf(3L to "/v/new.mp4", 5L to "/v/v5.mp4") }
        viewModel.updateVideoDate(5L)
        // After updateVideoDate(5L), row 5 is expected to be gone from the table.
        TestVideos.idleUntil { allVideos() == listOf(3L to "/v/new.mp4") }
    }

    /** A media-store change puts the store's name and path into all_video_table. */
    @Test
    fun mediaStoreChangeUpdatesStoredNameAndPath() {
        TestVideos.register(tmp.newFolder("videos"))
        val app = RuntimeEnvironment.getApplication()
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Reads the first media-store row's id, display name and file path from the columns the
        // store returns.
        val (id, name, path) = app.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            Triple(it.getLong(it.getColumnIndexOrThrow("_id")), it.getString(it.getColumnIndexOrThrow("_display_name")), it.getString(it.getColumnIndexOrThrow("_data")))
        }
        // A row with the same id but stale name and path stands in the table before the change
        // notice.
        runBlocking { viewModel.repository.insertMissingVideos(listOf(VideoItem2(id, "old.mp4", "/old/old.mp4", 1000L, "/old", "old", 10L, "01-Jan-2026", 0, 0))) }
        // onChange is called directly, so the test need not wait for a real media-store
        // notification.
        MediaStoreObserver(null, app, db.allVideoDao()).onChange(false, uri)
        // Only the store's values for that id may remain afterwards, with no second row added.
        TestVideos.idleUntil { runBlocking { db.allVideoDao().getAllVideos() }.map { Triple(it.videoId, it.name, it.path) } == listOf(Triple(id, name, path)) }
    }
}
