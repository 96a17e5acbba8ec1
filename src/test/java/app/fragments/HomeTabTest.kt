/*
 * Covers the Home tab and the screens it opens: the recently played strip, History, rate-us,
 * feedback mail, the privacy page and the language entry. setUp gives each test a fresh videos
 * folder and a new database, runs the startup initializers and grants media access. played writes
 * history through the same view model the player uses. home walks from splash to dashboard to
 * Home. launch checks that each intent targets the expected screen before building it from that
 * intent.
 */
package app.fragments

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media.TestVideos
import app.media.VideoEditViewModel
import factory.VideoPlayerViewModelFactory
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.dashBoard.DashBoardActivity
import videoplayer.movies.videoeditor.hd.activities.feedBack.FeedBackActivity
import videoplayer.movies.videoeditor.hd.activities.history.HistoryActivity
import videoplayer.movies.videoeditor.hd.activities.language.LanguageActivity
import videoplayer.movies.videoeditor.hd.activities.privacy.PrivacyPolicyActivity
import videoplayer.movies.videoeditor.hd.activities.splash.SplashActivity
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase

/** The Home tab of the dashboard and the screens that it opens. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    @get:Rule val tmp = TemporaryFolder()
    /**
     * A getter, so each access reads the current test's application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = tmp.newFolder("videos")
        TestVideos.register(dir)
        // Clearing the singleton keeps a database from an earlier test out of this one;
        // getDatabase then creates a new instance.
        VideoDatabase.instance = null
        // Runs the androidx.startup provider under the app's authority, so its initializers run as
        // they would at launch.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "videoplayer.movies.videoeditor.hd.androidx-startup")
        // what the Videos tab asks for on this SDK
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    }

    /** Records plays the way the app does (oldest first), then waits until the history holds them all. */
    private fun played(vararg paths: String) {
        val db = VideoDatabase.getDatabase(app)
        // The view model is built from the four DAOs the factory takes, as in the app.
        val viewModel = VideoPlayerViewModelFactory(db.videoDao(), db.allVideoDao(), db.playlistDao(), db.playlistVideoDao())
            .create(VideoEditViewModel::class.java)
        for (path in paths) {
            // Each play stores position 0 and 125000 ms, which History shows as 02:05 (125 s = 2
            // min 5 s), with the same date for every play.
            viewModel.updateVideo(0, 125_000L, path, "01-01-2024")
            // Waiting for each row before the next play keeps the stored order the same as the
            // argument order.
            TestVideos.idleUntil { runBlocking { db.videoDao().getHistoryVideos() }.any { it.path == path } }
        }
    }

    /** Starts the app as a person does after first run (splash, dashboard) and taps the Home tab. */
    private fun home(): SettingFragment {
        // commit writes synchronously, so the splash already sees the language and onboarding
        // flags as false.
        app.getSharedPreferences("PlayerPreferences", 0).edit().putBoolean("languageTranslate", false).putBoolean("onBoarding", false).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the main looper 14 seconds of virtual time, so the splash's delayed steps run
        // and it starts the dashboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        val dashboard = launch(DashBoardActivity::class.java, shadowOf(splash).nextStartedActivity)
        dashboard.findViewById<View>(R.id.navigation_home).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dashboard.homeFragment
    }

    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    private fun <T : Activity> launch(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun recentlyPlayedStripShowsExistingVideosNewestFirstAndPlaysOne() {
        // The strip is rebuilt on each home call, so the one read here only shows the state before
        // any play.
        val strip = home().binding.historyRecycler
        TestVideos.idleUntil { strip.adapter != null }
        // With no history, the strip stays hidden.
        assertEquals(View.GONE, strip.visibility)
        // gone.mp4 has no file in dir.
        played("$dir/alpha.mp4", "$dir/gone.mp4", "$dir/charlie.mp4")
        val fragment = home()
        // Three plays give two items, because the play without a file is dropped.
        TestVideos.idleUntil { fragment.binding.historyRecycler.adapter?.itemCount == 2 }
        val list = fragment.binding.historyRecycler
        // A detached RecyclerView creates no child views until it is measured and laid out.
        list.measure(2000, 1000); list.layout(0, 0, 2000, 1000)
        // Newest first: charlie was recorded last.
        assertEquals("charlie.mp4", list.getChildAt(0).findViewById<TextView>(R.id.textPath).text.toString())
        // The history table also ends with two rows, so the play without a file is removed from
        // the database as well.
        assertEquals(2, runBlocking { VideoDatabase.getDatabase(app).videoDao().getHistoryVideos() }.size)
        list.getChildAt(0).performClick()
        val play = nextStarted()
        assertEquals(VideosPlayerActivity::class.java.name, play.component!!.className)
        // The strip passes its own folder_Id value, which differs from the one History sends.
        assertEquals("-111", play.getStringExtra("folder_Id"))
        assertEquals("$dir/charlie.mp4", play.getStringExtra("video_path"))
    }

    @Test
    fun historyScreenListsPlaysPlaysAndDeletesOne() {
        val home = home()
        assertEquals(View.VISIBLE, home.binding.historyLayout.visibility) // the History entry shows
        home.binding.layoutHistory.performClick()
        val empty = launch(HistoryActivity::class.java, nextStarted())
        // Before any play, History shows its noItem layout.
        TestVideos.idleUntil { empty.findViewById<View>(R.id.noItem).visibility == View.VISIBLE }
        played("$dir/alpha.mp4", "$dir/charlie.mp4")
        // A new History screen is opened so it loads the two plays recorded after the first one.
        home.binding.layoutHistory.performClick()
        val history = launch(HistoryActivity::class.java, nextStarted())
        val list = history.findViewById<RecyclerView>(R.id.recVideos)
        TestVideos.idleUntil { list.adapter?.itemCount == 2 }
        list.measure(1000, 4000); list.layout(0, 0, 1000, 4000)
        val first = list.getChildAt(0)
        assertEquals("charlie.mp4", first.findViewById<TextView>(R.id.videoNameTextView).text.toString())
        assertEquals("02:05", first.findViewById<TextView>(R.id.videoDuration).text.toString())
        // The fixed play date falls under the Earlier heading.
        assertEquals(history.getString(R.string.earlier), first.findViewById<TextView>(R.id.dateTextView).text.toString())
        list.adapter!!.notifyItemRangeChanged(0, 2) // rebound, as after scrolling away and back: the header stays on the first row only
        list.measure(1000, 4000); list.layout(0, 0, 1000, 4000)
        // Only the first row of the group shows the date header, even after rebinding.
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map { list.getChildAt(it).findViewById<View>(R.id.dateLayout).visibility })
        first.performClick()
        val play = shadowOf(history).nextStartedActivity
        assertEquals(VideosPlayerActivity::class.java.name, play.component!!.className)
        assertEquals("-1111" to "$dir/charlie.mp4", play.getStringExtra("folder_Id") to play.getStringExtra("video_path"))
        first.findViewById<View>(R.id.btnMoreOption).performClick()
        // Deleting from the row menu removes charlie from the list and from the database, leaving
        // alpha.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.btnDelete).performClick()
        TestVideos.idleUntil { list.adapter?.itemCount == 1 }
        assertEquals(listOf("$dir/alpha.mp4"), runBlocking { VideoDatabase.getDatabase(app).videoDao().getHistoryVideos() }.map { it.path })
    }

    @Test
    fun rateUsOpensFeedbackForFewStarsAndTheStoreForMany() {
        home().binding.rateUs.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Two stars lead to the feedback screen.
        dialog.findViewById<View>(R.id.exitStar2).performClick()
        dialog.findViewById<View>(R.id.btnRateUs).performClick()
        assertEquals(FeedBackActivity::class.java.name, nextStarted().component!!.className)
        home().binding.rateUs.performClick()
        val again = ShadowDialog.getLatestDialog()
        // Five stars instead open a view intent whose data ends in id= plus the package name.
        again.findViewById<View>(R.id.exitStar5).performClick()
        again.findViewById<View>(R.id.btnRateUs).performClick()
        val store = nextStarted()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.data.toString().endsWith("id=" + app.packageName))
    }

    @Test
    fun feedbackSendsSuggestionWithAttachmentsByMail() {
        // Creates a 27 MiB sparse file (27 × 1024 × 1024 bytes), large enough for the app to
        // reject it with the large_file toast.
        RandomAccessFile(File(dir, "big.mp4"), "rw").use { it.setLength(27L * 1024 * 1024) }
        home().binding.feedBack.performClick()
        val feedback = launch(FeedBackActivity::class.java, nextStarted())
        feedback.findViewById<View>(R.id.radioSuggestion).performClick()
        // Choosing Suggestion switches the hint of the issue field.
        assertEquals(feedback.getString(R.string.tell_us_how_would_you_like_us_to_improve), feedback.binding.userIssues.hint.toString())
        // Denying this permission leaves no media access, so the attach tap asks for access first.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) // no media access yet: the tap asks for it
        feedback.findViewById<View>(R.id.btnIssueImageVideo).performClick()
        val asked = shadowOf(feedback).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES), asked.requestedPermissions.toList())
        // Both requested permissions are reported as granted, after which the screen opens the
        // content picker.
        feedback.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        val picker = shadowOf(feedback).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        val media = Uri.parse("content://media/external/video/media")
        // Maps each display name to its media id, read from the media provider's rows.
        val ids = app.contentResolver.query(media, arrayOf("_id", "_display_name"), null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(1) to c.getLong(0) else null }.toMap()
        }
        val picked = ClipData.newRawUri("", Uri.withAppendedPath(media, ids["alpha.mp4"].toString()))
        for (name in listOf("big.mp4", "charlie.mp4")) picked.addItem(ClipData.Item(Uri.withAppendedPath(media, ids[name].toString())))
        // Three picked items arrive in clipData: alpha first, then big and charlie.
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, Intent().apply { clipData = picked })
        assertEquals(feedback.getString(R.string.large_file), ShadowToast.getTextOfLatestToast())
        val attached = feedback.binding.recyclerIssues
        // big.mp4 is refused, so two of the three remain.
        assertEquals(2, attached.adapter!!.itemCount)
        attached.measure(2000, 500); attached.layout(0, 0, 2000, 500)
        // Removing the second attachment (charlie) leaves only alpha, which is the only stream
        // sent below.
        attached.getChildAt(1).findViewById<View>(R.id.btnCross).performClick()
        assertEquals(1, attached.adapter!!.itemCount)
        feedback.binding.userIssues.setText("More speeds")
        feedback.findViewById<View>(R.id.btnSend).performClick()
        val chooser = shadowOf(feedback).nextStartedActivity
        // The mail intent is wrapped in a chooser and sent as SEND_MULTIPLE. The subject is the
        // app name plus " - Suggestion", and the selector carries a mailto URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertEquals(feedback.getString(R.string.app_name) + " - Suggestion", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("More speeds", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(listOf(Uri.withAppendedPath(media, ids["alpha.mp4"].toString())), mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals("mailto", mail.selector!!.data!!.scheme)
        // The cross hides the report banner and stores feedBack as false in the preferences.
        feedback.binding.crossButton.performClick()
        assertEquals(View.GONE, feedback.binding.reportEncounter.visibility)
        assertFalse(app.getSharedPreferences("PlayerPreferences", 0).getBoolean("feedBack", true))
    }

    @Test
    fun privacyPolicyShowsThePageAndGoesBackThroughItsHistory() {
        home().binding.privacyPolicy.performClick()
        val privacy = launch(PrivacyPolicyActivity::class.java, nextStarted())
        val web = privacy.findViewById<WebView>(R.id.privacyWebView)
        // Checks that the page's exact address is loaded on start.
        assertEquals("https://policy.example/home", shadowOf(web).lastLoadedUrl)
        shadowOf(web).setCanGoBack(true)
        // While the web view can go back, back steps through its history and the screen stays
        // open.
        privacy.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(privacy.isFinishing)
        shadowOf(web).setCanGoBack(false)
        // Once it cannot, back finishes the screen.
        privacy.onBackPressed()
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun languageEntryOpensTheLanguageScreen() {
        home().binding.languageChange.performClick()
        // launch asserts that the started intent targets the language screen.
        launch(LanguageActivity::class.java, nextStarted())
    }
}
