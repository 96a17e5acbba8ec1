package app.media

import android.app.Application
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.models.FolderModel
import videoplayer.movies.videoeditor.hd.models.VideoItem2

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaLoadersTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        VideoDatabase.instance = null
        TestVideos.register(tmp.root)
    }

    @Suppress("UNCHECKED_CAST")
    private fun load(field: Int, order: Int): List<VideoItem2> {
        val viewModel = VideoListViewModel(app)
        viewModel.startLoading()
        viewModel.loadVideos(app, field, order)
        TestVideos.idleUntil { viewModel.isLoading.value == false }
        return viewModel.videos.value as List<VideoItem2>
    }

    @Test
    fun videosComeInEachSortOrder() {
        val orders = mapOf(
            (1 to 1) to "charlie bravo alpha", (1 to 2) to "alpha bravo charlie",
            (2 to 1) to "charlie bravo alpha", (2 to 2) to "alpha bravo charlie",
            (3 to 1) to "charlie alpha bravo", (3 to 2) to "bravo alpha charlie",
            (4 to 1) to "alpha charlie bravo", (4 to 2) to "bravo charlie alpha"
        )
        for ((sort, names) in orders) {
            assertEquals("sort $sort", names, load(sort.first, sort.second).joinToString(" ") { it.name.removeSuffix(".mp4") })
        }
    }

    @Test
    fun videosCarryTheirFileFacts() {
        val charlie = load(1, 1).first()
        assertEquals(File(tmp.root, "charlie.mp4").path, charlie.path)
        assertEquals(2000L, charlie.duration / 100 * 100)
        assertEquals(File(tmp.root, "charlie.mp4").length(), charlie.size)
        assertEquals(tmp.root.name, charlie.folderName)
    }

    @Test
    fun loadedVideosFillAllVideosOnce() {
        load(1, 1)
        load(2, 2)
        val dao = VideoDatabase.getDatabase(app).allVideoDao()
        TestVideos.idleUntil { runBlocking { dao.getAllVideos().size } == 3 }
        Thread.sleep(100)
        assertEquals(listOf("alpha.mp4", "bravo.mp4", "charlie.mp4"), runBlocking { dao.getAllVideos() }.map { it.name!! }.sorted())
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun foldersComeWithTheirCounts() {
        val viewModel = VideoListViewModel(app)
        runBlocking { loadVideosCoroutine(app, viewModel) }
        val folders = viewModel.loadingMore.value as List<FolderModel>
        assertEquals(listOf(tmp.root.name to 2, "Movies" to 1), folders.map { it.name to it.videoCount })
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun bucketLoaderReturnsOneFolder() {
        val folder = runBlocking {
            val viewModel = VideoListViewModel(app)
            loadVideosCoroutine(app, viewModel)
            (viewModel.loadingMore.value as List<FolderModel>).first { it.name == "Movies" }
        }
        val videos = runBlocking {
            withContext(Dispatchers.IO, BucketVideoLoader(2, 2, app, folder.id, null) as suspend CoroutineScope.() -> List<VideoItem2>)
        }
        assertEquals(listOf("bravo.mp4"), videos.map { it.name })
    }
}
