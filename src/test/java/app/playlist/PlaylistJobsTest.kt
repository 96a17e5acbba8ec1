package app.playlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.playlist.PlaylistScreens.row
import app.media.TestVideos
import app.videodb.PlaylistRepository
import entities.PlaylistEntity
import kotlinx.coroutines.runBlocking
import android.os.Looper
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import videoplayer.movies.videoeditor.hd.activities.playList.PlayListVideoSelectionActivity
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase

@RunWith(RobolectricTestRunner::class)
class PlaylistJobsTest {
    @get:Rule val tmp = TemporaryFolder()

    @Before
    fun setUp() = PlaylistScreens.setUp(tmp.newFolder("videos"))

    private fun saved(db: VideoDatabase, name: String, vararg videoIds: Long) = runBlocking {
        val id = db.playlistDao().insertPlaylist(PlaylistEntity(name, 0L))
        PlaylistRepository(db.videoDao(), db.allVideoDao(), db.playlistDao(), db.playlistVideoCrossRefDao()).addVideosToPlaylist(id, arrayListOf(*videoIds.toTypedArray()))
        id
    }

    /** Job 1: the Playlists page shows the empty layout, then a card per playlist with name, count, first video's duration. */
    @Test
    fun playlistsTabShowsACardPerPlaylist() {
        val (_, empty) = PlaylistScreens.playlistsPage()
        assertEquals(View.VISIBLE, empty.requireView().findViewById<View>(R.id.emptyPlayListLayout).visibility)
        var first: app.models.VideoInfo? = null
        val (_, page) = PlaylistScreens.playlistsPage { db ->
            val all = runBlocking { db.allVideoDao().getAllVideos() }
            first = all[0]
            saved(db, "Trips", all[1].videoId!!, all[0].videoId!!)
        }
        val card = page.requireView().findViewById<RecyclerView>(R.id.recPlaylist).row(0)
        assertEquals("Trips", card.findViewById<TextView>(R.id.videoNameTextView).text.toString())
        assertEquals("2 videos", card.findViewById<TextView>(R.id.videoSizeTextView).text.toString())
        assertEquals(app.videolist.VideoViewHolder3.formatDuration(first!!.duration!!.toLong()), card.findViewById<TextView>(R.id.videoDuration).text.toString())
    }

    private fun nameDialog(button: View, name: String): android.app.Dialog {
        button.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextPlayListName).setText(name)
        dialog.findViewById<View>(R.id.btnCreate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /** Job 2: the name dialog from either button refuses an empty or too long name, else opens the video choice with it. */
    @Test
    fun createPlaylistAsksForAName() {
        val (dashboard, page) = PlaylistScreens.playlistsPage()
        val add = dashboard.findViewById<View>(R.id.btnAddPlayList)
        assertFalse(nameDialog(add, "  ").isShowing)
        assertEquals(dashboard.getString(R.string.filename_can_not_be_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(nameDialog(page.requireView().findViewById(R.id.btnCreateVideoPlaylist), "x".repeat(31)).isShowing)
        assertEquals(dashboard.getString(R.string.exceeded_character_limit), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(dashboard).nextStartedActivity)
        assertFalse(nameDialog(add, " Trips ").isShowing)
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(PlayListVideoSelectionActivity::class.java.name, started.component!!.className)
        assertEquals("Trips", started.getStringExtra("PlayListName"))
    }

    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.videoNameTextView).text.toString() }

    /** Job 3: all videos to choose from, sorted by the buttons; the chosen count shows; Done saves them under the name and closes. */
    @Test
    fun chosenVideosAreSavedAsThePlaylist() {
        val (dashboard, page) = PlaylistScreens.playlistsPage()
        nameDialog(page.requireView().findViewById(R.id.btnCreateVideoPlaylist), "Trips")
        val choose = PlaylistScreens.next(dashboard, PlayListVideoSelectionActivity::class.java)
        val list = choose.findViewById<RecyclerView>(R.id.recVideoList)
        TestVideos.idleUntil { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("charlie.mp4", "bravo.mp4", "alpha.mp4"), names(list))
        choose.findViewById<View>(R.id.btnName).performClick()
        TestVideos.idleUntil { names(list) == listOf("alpha.mp4", "bravo.mp4", "charlie.mp4") }
        list.row(0).performClick()
        list.row(2).performClick()
        assertEquals("2 videos", choose.findViewById<TextView>(R.id.txtSelectedCount).text.toString())
        choose.findViewById<View>(R.id.btnDone).performClick()
        TestVideos.idleUntil { choose.isFinishing }
        val db = VideoDatabase.getDatabase(choose)
        val id = runBlocking { db.playlistDao().getPlaylistId("Trips") }!!
        val saved = runBlocking { db.playlistVideoCrossRefDao().getAllPlaylistVideoCrossRefs() }.filter { it.playlistId == id }.map { it.videoId }
        val byName = runBlocking { db.allVideoDao().getAllVideos() }.associate { it.name to it.videoId }
        assertEquals(listOf(byName["alpha.mp4"], byName["charlie.mp4"]), saved)
    }
}
