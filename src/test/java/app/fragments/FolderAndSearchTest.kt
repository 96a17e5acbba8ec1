/*
 * Drives two flows through Robolectric against the test videos in a temporary folder. The first
 * opens a folder from the Folders tab, then sorts, plays and deletes inside it. The second types
 * into the search screen to filter, play and clear. Each test starts the dashboard through
 * VideosTab.open and builds each next screen from the intent the previous one started, so it runs
 * with exactly what was sent. Lists are read only after TestVideos.idleUntil or VideosTab.waitFor
 * has looped until the expected state holds.
 */
package app.fragments

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragments.VideosTab.click
import app.fragments.VideosTab.dialog
import app.fragments.VideosTab.names
import app.fragments.VideosTab.text
import app.media.TestVideos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.folder.FolderVideosListActivity
import videoplayer.movies.videoeditor.hd.activities.search.VideoSearchActivity
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FolderAndSearchTest {
    /**
     * Each test gets a fresh root, which VideosTab.open registers as the video location; its name
     * is what the grid shows for the root folder.
     */
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun folderOpensWithItsVideosInTheChosenSort() {
        val dashboard = VideosTab.open(tmp.root)
        // Tab index 2 is Folders, after Videos and Playlists.
        dashboard.videosFragment.binding.tabLayout.getTabAt(2)!!.select()
        lateinit var grid: RecyclerView
        // The folder grid exists only after the tab switch is processed, so the lookup is retried,
        // and it is stored in grid once found.
        TestVideos.idleUntil { dashboard.videosFragment.view?.findViewById<RecyclerView>(R.id.recFolder)?.also { grid = it } != null }
        // Two rows are awaited because the videos span the root and its Movies subfolder; the
        // root's row is then picked by name.
        val row = VideosTab.rows(grid, 2).first { text(it, R.id.folderName) == tmp.root.name }
        row.performClick()
        // The folder screen is started for a result, which is fed back to the dashboard at the end
        // so its counts refresh.
        val open = shadowOf(dashboard).nextStartedActivityForResult
        assertEquals(tmp.root.name, open.intent.getStringExtra("folderName"))
        val folder = Robolectric.buildActivity(FolderVideosListActivity::class.java, open.intent).setup().get()
        val list = folder.findViewById<RecyclerView>(R.id.recVideos)
        // Waits until both root videos are laid out before opening the sort dialog.
        VideosTab.rows(list, 2)
        click(folder.window.decorView, R.id.btnSortList)
        dialog().findViewById<View>(R.id.radioButtonName).performClick()
        // With the name key, newest to oldest gives descending names, so charlie comes before
        // alpha.
        dialog().findViewById<View>(R.id.radioButtonNewToOld).performClick()
        dialog().findViewById<View>(R.id.btnOK).performClick()
        VideosTab.waitFor({ names(list) }) { names(list) == listOf("charlie.mp4", "alpha.mp4") }
        VideosTab.rows(list, 2)[0].performClick()
        val play = shadowOf(folder).nextStartedActivity
        // The pair is compared as a whole so that a failure shows the folder id and the passed
        // list together.
        assertEquals("-11" to listOf("charlie.mp4", "alpha.mp4"), play.getStringExtra("folder_Id") to
            play.getParcelableArrayListExtra<VideoItem2>("videoArrayList")!!.map { it.name })
        // After the sort, row 1 is alpha.
        VideosTab.rows(list, 2)[1].findViewById<View>(R.id.btnMoreOption).performClick()
        click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, R.id.btnDelete)
        click(dialog().window!!.decorView, R.id.btnOK)
        // The delete waits on a write request, and the file stays until that request is answered
        // as allowed.
        VideosTab.allowWrite(folder)
        TestVideos.idleUntil { list.adapter!!.itemCount == 1 && names(list) == listOf("charlie.mp4") }
        assertFalse(File(tmp.root, "alpha.mp4").exists())
        folder.onBackPressed()
        // Robolectric does not route the result by itself, so the folder's result intent is
        // delivered under the original request.
        shadowOf(dashboard).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(folder).resultIntent)
        // Only the digits of the count text are compared, so surrounding words do not matter; one
        // video remains after the delete.
        TestVideos.idleUntil { VideosTab.rows(grid, 2).any { text(it, R.id.folderName) == tmp.root.name && text(it, R.id.videoCount).filter(Char::isDigit) == "1" } }
    }

    @Test
    fun searchFiltersAsTypedClearsAndPlays() {
        val dashboard = VideosTab.open(tmp.root)
        dashboard.videosFragment.binding.btnSearch.performClick()
        val search = Robolectric.buildActivity(VideoSearchActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        val field = search.findViewById<EditText>(R.id.editTextSearch)
        val results = search.binding.recViewSearch
        // "a" occurs in alpha, bravo and charlie, so all three match.
        field.setText("a")
        // On timeout the state shows visibility, counts, the cancel button and whether the search
        // adapter is attached.
        VideosTab.waitFor({ listOf(results.visibility, results.adapter?.itemCount, search.binding.btnSearchCancel.visibility, search.searchAdapter.videos.size, results.adapter === search.searchAdapter) }) { results.visibility == View.VISIBLE && results.adapter!!.itemCount == 3 }
        // "al" matches only alpha.
        field.append("l")
        TestVideos.idleUntil { results.adapter!!.itemCount == 1 }
        assertEquals(listOf("alpha.mp4"), names(results).take(1))
        VideosTab.rows(results, 1)[0].performClick()
        val play = shadowOf(search).nextStartedActivity
        assertEquals(VideosPlayerActivity::class.java.name, play.component!!.className)
        assertEquals("alpha.mp4", play.getStringExtra("video_title"))
        click(search.window.decorView, R.id.btnSearchCancel)
        // Cancel both empties the field and hides the results.
        assertEquals("" to View.GONE, field.text.toString() to results.visibility)
        click(search.window.decorView, R.id.btnBack)
        assertTrue(search.isFinishing)
    }
}
