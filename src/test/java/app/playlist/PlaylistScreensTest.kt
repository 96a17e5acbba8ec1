/*
 * Tests the playlist screens end to end under Robolectric: the Playlists page on the dashboard,
 * the name dialog, the video choice screen, the opened playlist with its menu, row popups and sort
 * dialog. Each test gets a fresh "videos" folder with the three test videos and reaches the page
 * through PlaylistScreens, often seeding playlists in the database first through the saved helper.
 * Actions are clicks on real views; their effects are checked in the views, in started intents, in
 * toasts and shared preferences, and in the playlist and cross-ref tables. Writes happen on
 * background threads, so checks that depend on them poll with TestVideos.idleUntil.
 */
package app.playlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.playlist.PlaylistScreens.row
import ads.AppInstances
import android.content.Intent
import android.provider.MediaStore
import app.media.TestVideos
import app.models.VideoInfo
import java.io.File
import org.robolectric.RuntimeEnvironment
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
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
class PlaylistScreensTest {
    @get:Rule val tmp = TemporaryFolder()

    @Before
    fun setUp() = PlaylistScreens.setUp(tmp.newFolder("videos"))

    /**
     * Inserts the playlist with id 0L, keeps the id insertPlaylist returns and adds the videos
     * through the repository in the given order; with no ids it leaves an empty playlist.
     */
    private fun saved(db: VideoDatabase, name: String, vararg videoIds: Long) = runBlocking {
        val id = db.playlistDao().insertPlaylist(PlaylistEntity(name, 0L))
        PlaylistRepository(db.videoDao(), db.allVideoDao(), db.playlistDao(), db.playlistVideoCrossRefDao()).addVideosToPlaylist(id, arrayListOf(*videoIds.toTypedArray()))
        id
    }

    /** The Playlists page shows the empty layout, then a card per playlist with name, count, first video's duration. */
    @Test
    fun playlistsTabShowsACardPerPlaylist() {
        // With no playlists seeded, the first dashboard shows the page's empty layout.
        val (_, empty) = PlaylistScreens.playlistsPage()
        assertEquals(View.VISIBLE, empty.requireView().findViewById<View>(R.id.emptyPlayListLayout).visibility)
        var first: app.models.VideoInfo? = null
        // A second dashboard is built with one playlist of two videos, added as all[1] and then
        // all[0].
        val (_, page) = PlaylistScreens.playlistsPage { db ->
            val all = runBlocking { db.allVideoDao().getAllVideos() }
            first = all[0]
            saved(db, "Trips", all[1].videoId!!, all[0].videoId!!)
        }
        val card = page.requireView().findViewById<RecyclerView>(R.id.recPlaylist).row(0)
        assertEquals("Trips", card.findViewById<TextView>(R.id.videoNameTextView).text.toString())
        assertEquals("2 videos", card.findViewById<TextView>(R.id.videoSizeTextView).text.toString())
        // The expected text comes from the adapter's own formatDuration, so the test does not fix
        // the duration format.
        assertEquals(app.videolist.VideoAdapterViewHolder.formatDuration(first!!.duration!!.toLong()), card.findViewById<TextView>(R.id.videoDuration).text.toString())
    }

    private fun nameDialog(button: View, name: String): android.app.Dialog {
        // Opens the name dialog from the given button, enters the name, presses create and idles,
        // then hands back the dialog so callers can see whether it stayed open.
        button.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextPlayListName).setText(name)
        dialog.findViewById<View>(R.id.btnCreate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /** The name dialog from either button refuses an empty or too long name, else opens the video choice with it. */
    @Test
    fun createPlaylistAsksForAName() {
        val (controller, page) = PlaylistScreens.playlistsPage()
        val dashboard = controller.get()
        val add = dashboard.findViewById<View>(R.id.btnAddPlayList)
        // A blank name closes the dialog, shows the empty-name toast and starts nothing.
        assertFalse(nameDialog(add, "  ").isShowing)
        assertEquals(dashboard.getString(R.string.filename_can_not_be_empty), ShadowToast.getTextOfLatestToast())
        // A 31-character name from the page's own button keeps the dialog open with the limit
        // toast, so 31 characters is over the limit.
        assertTrue(nameDialog(page.requireView().findViewById(R.id.btnCreateVideoPlaylist), "x".repeat(31)).isShowing)
        assertEquals(dashboard.getString(R.string.exceeded_character_limit), ShadowToast.getTextOfLatestToast())
        // Neither refused name may have started the video choice screen.
        assertNull(shadowOf(dashboard).nextStartedActivity)
        assertFalse(nameDialog(add, " Trips ").isShowing)
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(PlayListVideoSelectionActivity::class.java.name, started.component!!.className)
        // The spaces around " Trips " are gone in the name handed to the choice screen.
        assertEquals("Trips", started.getStringExtra("PlayListName"))
    }

    /**
     * Binds each row through row, so every row must fit in the 2000-pixel layout.
     */
    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.videoNameTextView).text.toString() }

    /** All videos to choose from, sorted by the buttons; the chosen count shows; Done saves them under the name and closes. */
    @Test
    fun chosenVideosAreSavedAsThePlaylist() {
        val (controller, page) = PlaylistScreens.playlistsPage()
        val dashboard = controller.get()
        nameDialog(page.requireView().findViewById(R.id.btnCreateVideoPlaylist), "Trips")
        val choose = PlaylistScreens.next(dashboard, PlayListVideoSelectionActivity::class.java)
        val list = choose.findViewById<RecyclerView>(R.id.recVideoList)
        // The choice list fills asynchronously; all three videos must be present before order is
        // checked.
        TestVideos.idleUntil { list.adapter!!.itemCount == 3 }
        // The first order is newest first, following the dates the test videos were given.
        assertEquals(listOf("charlie.mp4", "bravo.mp4", "alpha.mp4"), names(list))
        choose.findViewById<View>(R.id.btnName).performClick()
        // After the name button the list is alphabetical, so rows 0 and 2 below are alpha and
        // charlie.
        TestVideos.idleUntil { names(list) == listOf("alpha.mp4", "bravo.mp4", "charlie.mp4") }
        list.row(0).performClick()
        list.row(2).performClick()
        assertEquals("2 videos", choose.findViewById<TextView>(R.id.txtSelectedCount).text.toString())
        choose.findViewById<View>(R.id.btnDone).performClick()
        TestVideos.idleUntil { choose.isFinishing }
        val db = VideoDatabase.getDatabase(choose)
        // the rows are written on an IO thread after the screen closes
        val saved = { runBlocking { db.playlistDao().getPlaylistId("Trips")?.let { id -> db.playlistVideoCrossRefDao().getAllPlaylistVideoCrossRefs().filter { it.playlistId == id } } }.orEmpty().map { it.videoId } }
        TestVideos.idleUntil { saved().size == 2 }
        val byName = runBlocking { db.allVideoDao().getAllVideos() }.associate { it.name to it.videoId }
        // Video ids must be stored in the order they were chosen: alpha first, then charlie.
        assertEquals(listOf(byName["alpha.mp4"], byName["charlie.mp4"]), saved())
    }

    /**
     * Maps each video name to its id; the !! fails if a row lacks either.
     */
    private fun ids(db: VideoDatabase) = runBlocking { db.allVideoDao().getAllVideos() }.associate { it.name!! to it.videoId!! }

    private fun latest() = ShadowDialog.getLatestDialog()

    /** A card opens its playlist's videos (or the empty layout); a tap plays them with the playlist as the player's list. */
    @Test
    fun openedPlaylistPlaysItsVideos() {
        lateinit var id: Map<String, Long>
        // Trips gets charlie then alpha, and Empty gets no videos; cards 0 and 1 are opened below.
        val (controller, page) = PlaylistScreens.playlistsPage { db ->
            id = ids(db)
            saved(db, "Trips", id["charlie.mp4"]!!, id["alpha.mp4"]!!)
            saved(db, "Empty")
        }
        val opened = PlaylistScreens.open(controller.get(), page, 0)
        val screen = opened.get()
        assertEquals("Trips", screen.findViewById<TextView>(R.id.playListName).text.toString())
        // The screen receives the ids as an Integer list, so the Long ids are narrowed to compare.
        assertEquals(listOf(id["charlie.mp4"]!!.toInt(), id["alpha.mp4"]!!.toInt()), screen.intent.getIntegerArrayListExtra("videoIds"))
        val list = screen.findViewById<RecyclerView>(R.id.recSelected)
        // Rows follow the stored order, not a date or name sort.
        assertEquals(listOf("charlie.mp4", "alpha.mp4"), names(list))
        // Row 1 is alpha, so position 1 and alpha's path are expected in the player intent.
        list.row(1).performClick()
        val play = shadowOf(screen).nextStartedActivity
        assertEquals(VideosPlayerActivity::class.java.name, play.component!!.className)
        assertEquals("-11111", play.getStringExtra("folder_Id"))
        assertEquals(1, play.getIntExtra("position", -1))
        assertEquals(File(tmp.root, "videos/alpha.mp4").path, play.getStringExtra("video_path"))
        // The player's shared list holds the playlist's videos in playlist order.
        assertEquals(listOf("charlie.mp4", "alpha.mp4"), AppInstances.getInstance().items.map { (it as VideoInfo).name })
        opened.pause().stop().destroy() // leaving the screen stops its media-store observer
        // The observer must be gone from the resolver once the screen is destroyed.
        assertFalse(shadowOf(screen.contentResolver).getContentObservers(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).contains(screen.mediaStoreObserver))
        // Card 1 is the Empty playlist, whose screen shows noVideoLayout.
        val empty = PlaylistScreens.open(controller.get(), page, 1).get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.noVideoLayout).visibility)
    }

    /** The playlist's menu adds videos, renames (not to an empty name) and deletes it. */
    @Test
    fun playlistMenuAddsRenamesAndDeletes() {
        lateinit var id: Map<String, Long>
        // Trips starts with alpha only.
        val (controller, page) = PlaylistScreens.playlistsPage { db -> id = ids(db); saved(db, "Trips", id["alpha.mp4"]!!) }
        val opened = PlaylistScreens.open(controller.get(), page, 0)
        val screen = opened.get()
        PlaylistScreens.menu(screen, R.id.btnAddVideo)
        val choose = PlaylistScreens.next(screen, PlayListVideoSelectionActivity::class.java)
        val choice = choose.findViewById<RecyclerView>(R.id.recVideoList)
        TestVideos.idleUntil { choice.adapter!!.itemCount == 3 }
        // The choice list starts newest first, so row 0 is charlie.
        choice.row(0).performClick()
        choose.findViewById<View>(R.id.btnDone).performClick()
        TestVideos.idleUntil { choose.isFinishing }
        // Pausing and resuming the playlist screen brings the added video into its list.
        opened.pause().resume()
        val list = screen.findViewById<RecyclerView>(R.id.recSelected)
        TestVideos.idleUntil { names(list) == listOf("alpha.mp4", "charlie.mp4") }

        // Each pass opens the menu again and fills the newest dialog: the empty name is refused
        // with a toast, then "Holidays" is accepted.
        for (name in listOf("", "Holidays")) {
            PlaylistScreens.menu(screen, R.id.btnRename)
            latest().findViewById<EditText>(R.id.textDes).setText(name)
            latest().findViewById<View>(R.id.btnOK).performClick()
        }
        assertEquals(screen.getString(R.string.filename_can_not_be_empty), ShadowToast.getTextOfLatestToast())
        val db = VideoDatabase.getDatabase(screen)
        // The rename is written off the main thread, so the table is polled before the title is
        // checked.
        TestVideos.idleUntil { runBlocking { db.playlistDao().getAllPlaylists() }.map { it.name } == listOf("Holidays") }
        TestVideos.idleUntil { screen.findViewById<TextView>(R.id.playListName).text.toString() == "Holidays" }

        PlaylistScreens.menu(screen, R.id.btnDelete)
        latest().findViewById<View>(R.id.btnOK).performClick()
        // Deletion is confirmed with a toast, then the screen finishes.
        assertEquals("Playlist deleted", ShadowToast.getTextOfLatestToast())
        TestVideos.idleUntil { screen.isFinishing }
        // Trips is the only playlist, so no cross-ref rows at all may remain after it is deleted.
        TestVideos.idleUntil { runBlocking { db.playlistVideoCrossRefDao().getAllPlaylistVideoCrossRefs() }.isEmpty() }
        // The dashboard is paused and resumed so its page reflects the deletion with the empty
        // layout.
        controller.pause().resume()
        TestVideos.idleUntil { page.requireView().findViewById<View>(R.id.emptyPlayListLayout).visibility == View.VISIBLE }
    }

    /** A video row's popup shows its info, shares it, and removes it from the playlist. */
    @Test
    fun videoPopupInfoShareAndRemove() {
        lateinit var id: Map<String, Long>
        val (controller, page) = PlaylistScreens.playlistsPage { db -> id = ids(db); saved(db, "Trips", id["charlie.mp4"]!!, id["alpha.mp4"]!!) }
        val screen = PlaylistScreens.open(controller.get(), page, 0).get()
        val list = screen.findViewById<RecyclerView>(R.id.recSelected)
        // Each popup action applies to row 0, which is charlie in this playlist.
        fun popup(item: Int) {
            list.row(0).findViewById<View>(R.id.btnMoreOption).performClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        }
        popup(R.id.btnInfo)
        assertEquals("charlie.mp4", latest().findViewById<TextView>(R.id.name).text.toString())
        popup(R.id.btnShare)
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser intent does.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        popup(R.id.btnDelete)
        // Removing charlie leaves only alpha on screen, and the table check below confirms the
        // cross-ref row went too.
        TestVideos.idleUntil { names(list) == listOf("alpha.mp4") }
        val db = VideoDatabase.getDatabase(screen)
        assertEquals(listOf(id["alpha.mp4"]), runBlocking { db.playlistVideoCrossRefDao().getAllPlaylistVideoCrossRefs() }.map { it.videoId })
    }

    /** The sort dialog reorders the playlist's videos and keeps the choice. */
    @Test
    fun playlistSortReordersVideos() {
        lateinit var id: Map<String, Long>
        // Videos are stored as alpha, charlie, bravo, which the list shows unsorted before the
        // dialog.
        val (controller, page) = PlaylistScreens.playlistsPage { db -> id = ids(db); saved(db, "Trips", id["alpha.mp4"]!!, id["charlie.mp4"]!!, id["bravo.mp4"]!!) }
        val screen = PlaylistScreens.open(controller.get(), page, 0).get()
        val list = screen.findViewById<RecyclerView>(R.id.recSelected)
        assertEquals(listOf("alpha.mp4", "charlie.mp4", "bravo.mp4"), names(list))
        screen.findViewById<View>(R.id.btnSortList).performClick()
        // Choosing name and old-to-new sorts the rows alphabetically as soon as OK is pressed.
        latest().findViewById<View>(R.id.radioButtonName).performClick()
        latest().findViewById<View>(R.id.radioButtonOldToNew).performClick()
        latest().findViewById<View>(R.id.btnOK).performClick()
        assertEquals(listOf("alpha.mp4", "bravo.mp4", "charlie.mp4"), names(list))
        val prefs = screen.getSharedPreferences("PlayerPreferences", 0)
        // The choice is kept in PlayerPreferences and read back as the pair (2, 2).
        assertEquals(2 to 2, prefs.getInt("playlistSortType", 0) to prefs.getInt("playlistSortOrder", 0))
    }
}
