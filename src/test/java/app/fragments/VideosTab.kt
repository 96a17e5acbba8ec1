/*
 * Shared helpers for the dashboard tests. open sets up the startup provider, a fresh database, the
 * media source and the granted permissions, then builds the dashboard. The other helpers lay out
 * recyclers, read row text, wait with a readable state on timeout, click, and answer write
 * requests. Every helper that reads rows goes through rows, which relays out the list until enough
 * children exist.
 */
package app.fragments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.media.TestVideos
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.dashBoard.DashBoardActivity
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import java.io.File

/** Opens the dashboard (the app after first run) on the test videos, at its Videos tab. */
object VideosTab {
    /**
     * READ_MEDIA_VIDEO is granted by default. With videos false, the media provider is pointed at
     * dir without registering the test videos, so only files already in dir are listed.
     */
    fun open(dir: File, vararg granted: String = arrayOf(Manifest.permission.READ_MEDIA_VIDEO), videos: Boolean = true): DashBoardActivity {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "videoplayer.movies.videoeditor.hd.androidx-startup")
        VideoDatabase.instance = null
        if (videos) TestVideos.register(dir) else Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media").folder = dir
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*granted)
        return Robolectric.buildActivity(DashBoardActivity::class.java).setup().get()
    }

    /** A recycler's rows laid out, once it shows [rows] of them. */
    fun rows(list: RecyclerView, rows: Int = 3): List<View> {
        TestVideos.idleUntil {
            // measure(0, 0) is an UNSPECIFIED spec, and the 1080×4000 layout is tall enough for
            // every row; it is redone on each pass because the adapter may have changed.
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            list.childCount >= rows
        }
        // Returns every child, which may be more than asked for.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun videoList(activity: DashBoardActivity, rows: Int = 3): RecyclerView {
        lateinit var list: RecyclerView
        TestVideos.idleUntil { activity.videosFragment.view?.findViewById<RecyclerView>(R.id.recVideos)?.also { list = it } != null }
        rows(list, rows)
        return list
    }

    /**
     * Waits for at least one row and then reads the name view of each laid-out row.
     */
    fun names(list: RecyclerView, id: Int = R.id.videoNameTextView) =
        rows(list, 1).map { it.findViewById<TextView>(id).text.toString() }

    fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** [TestVideos.idleUntil], telling [state] when it times out. */
    fun waitFor(state: () -> Any?, done: () -> Boolean) =
        try { TestVideos.idleUntil(done) } catch (e: AssertionError) { throw AssertionError("timed out at ${state()}") }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * The always-true condition means this adds no wait for any particular state after the click.
     */
    fun click(root: View, id: Int) { root.findViewById<View>(id).performClick(); TestVideos.idleUntil { true } }

    /** Answers the write request that an API 30+ rename or delete sends, as the person allowing it. */
    fun allowWrite(activity: Activity) {
        // Delivers RESULT_OK under the request code of the last IntentSender request, with no
        // data, as the system would after the person agrees.
        shadowOf(activity).callOnActivityResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
    }
}
