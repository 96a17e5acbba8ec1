/*
 * Drives the app to its Playlists page the way a user reaches it, for the playlist screen tests.
 * setUp must run first: it resets the database, writes preferences that skip first-run screens,
 * grants video read permission, registers the startup provider and serves the test videos.
 * playlistsPage then starts the dashboard, waits for its video scan, lets a caller seed playlists,
 * and waits until the page shows one card per saved playlist or its empty layout. open, menu and
 * next continue from there by clicking views and building whichever activity the click started,
 * since Robolectric records started intents without launching them. row lays a RecyclerView out so
 * its rows exist to click.
 */
package app.playlist

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.fragments.PlayListViewPagerFragment
import app.media.TestVideos
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.dashBoard.DashBoardActivity
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import java.io.File
import android.os.Looper
import org.robolectric.android.controller.ActivityController
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity
import kotlinx.coroutines.runBlocking

/** The way to the Playlists page as a person takes it: past first run, media allowed, the dashboard's Videos tab. */
object PlaylistScreens {
    val app get() = RuntimeEnvironment.getApplication()

    fun setUp(dir: File) {
        VideoDatabase.instance = null
        // commit writes synchronously, so both flags are stored before the dashboard reads them.
        app.getSharedPreferences("PlayerPreferences", 0).edit().putBoolean("languageTranslate", false).putBoolean("onBoarding", false).commit()
        // Without this grant the dashboard could not read the media store and the video scan below
        // would never reach three rows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        // Registers androidx.startup's InitializationProvider under the app's authority, so the
        // initializers it runs are set up before the dashboard starts.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "videoplayer.movies.videoeditor.hd.androidx-startup")
        TestVideos.register(dir)
    }

    /** The dashboard with the Playlists page of the Videos tab shown; its fragment once cards or the empty layout show. */
    fun playlistsPage(seed: (VideoDatabase) -> Unit = {}): Pair<ActivityController<DashBoardActivity>, PlayListViewPagerFragment> {
        val controller = Robolectric.buildActivity(DashBoardActivity::class.java).setup()
        val dashboard = controller.get()
        val db = VideoDatabase.getDatabase(app)
        // Waits for the dashboard's scan to fill the all-videos table; seeds look up these rows'
        // ids, so they must exist before seed runs.
        TestVideos.idleUntil { runBlocking { db.allVideoDao().getAllVideos() }.size == 3 }
        seed(db)
        // Counted after seeding, this is the number of cards the page must end up showing.
        val saved = runBlocking { db.playlistDao().getAllPlaylists() }.size
        // Pauses and resumes the dashboard after seed has written its rows, so the page comes up
        // again after them.
        controller.pause().resume()
        TestVideos.idleUntil { dashboard.findViewById<ViewPager>(R.id.viewPager)?.adapter != null }
        // Switches the pager to its second page, the Playlists page.
        dashboard.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        lateinit var page: PlayListViewPagerFragment
        TestVideos.idleUntil {
            page = dashboard.videosFragment.childFragmentManager.fragments.filterIsInstance<PlayListViewPagerFragment>().single()
            // A page whose view or adapter is not ready yet counts as 0 cards.
            val cards = page.view?.findViewById<RecyclerView>(R.id.recPlaylist)?.adapter?.itemCount ?: 0
            // With nothing saved the page is done once the empty layout is visible; otherwise once
            // the card count equals the saved count.
            if (saved == 0) page.view?.findViewById<View>(R.id.emptyPlayListLayout)?.visibility == View.VISIBLE else cards == saved
        }
        return controller to page
    }

    /** Taps the page's card [i] and opens the playlist screen that it starts, once its videos are loaded. */
    fun open(dashboard: Activity, page: PlayListViewPagerFragment, i: Int): ActivityController<SelectedPlayListActivity> {
        page.requireView().findViewById<RecyclerView>(R.id.recPlaylist).row(i).performClick()
        // Robolectric records the started activity instead of launching it, so the test takes its
        // intent and builds the screen by hand.
        val intent: Intent = shadowOf(dashboard).nextStartedActivity
        val screen = Robolectric.buildActivity(SelectedPlayListActivity::class.java, intent).setup()
        // Returns only after the screen reports its playlist loaded, so callers can read its list
        // at once.
        TestVideos.idleUntil { screen.get().playlistLoaded }
        return screen
    }

    /** Opens the playlist screen's menu and taps [item] in it. */
    fun menu(screen: Activity, item: Int) {
        screen.findViewById<View>(R.id.btnMoreOption).performClick()
        // The clicked item is looked up in the most recent popup window, which the button click
        // above has just opened.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        // Runs work the menu item posted to the main looper before the caller checks its result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        // Fails with the started intent in the message when the last click started a different
        // activity or none.
        check(intent.component?.className == cls.name) { "started $intent" }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun RecyclerView.row(i: Int): View {
        // An unlaid-out RecyclerView has no view holders; a 1080 by 2000 layout binds the visible
        // rows, and the !! below fails for a row outside that area.
        measure(0, 0); layout(0, 0, 1080, 2000)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }
}
