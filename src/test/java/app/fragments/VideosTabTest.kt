/*
 * Exercises the Videos tab of the dashboard under Robolectric: permission states, tab labels, the
 * video list and its sort, the grid toggle, row actions, the folder grid and the connectivity
 * path. Each test opens the dashboard on a temporary folder through VideosTab.open. Robolectric
 * shows no system screens, so the tests answer permission and write requests themselves. refuse
 * and perm serve the permission tests, and popup opens a row's menu and taps one of its buttons.
 */
package app.fragments

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import ads.AppInstances
import ads.ConnectivityReceiver
import app.fragments.VideosTab.click
import app.fragments.VideosTab.dialog
import app.fragments.VideosTab.names
import app.fragments.VideosTab.text
import app.media.TestVideos
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideosTabTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the app writes its sort and permission counters to.
     */
    private val prefs get() = app.getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)

    /** Refuses the pending permission request the platform's way (the result of its permission screen), which also ends that request. */
    private fun refuse(activity: Activity) {
        // Drains the started-for-result queue until it returns null and keeps the last entry, the
        // newest permission request; last throws if nothing was started.
        val ask = generateSequence { shadowOf(activity).nextStartedActivityForResult }.last().intent
        val names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        assertTrue(names.contains(Manifest.permission.READ_MEDIA_VIDEO))
        // Returns the names with PERMISSION_DENIED for each, in the extras the platform's
        // permission screen uses.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_DENIED }))
        TestVideos.idleUntil { true }
    }

    @Test
    fun partialAccessShowsTabsWithBannerAndSettingsLink() {
        // Only partial, user-selected media access is granted.
        val activity = VideosTab.open(tmp.root, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val binding = activity.videosFragment.binding
        // The request for full access that follows partial access is refused.
        refuse(activity) // the ask for full access that comes up
        // With partial access, the content shows together with the permission banner.
        assertEquals(View.VISIBLE, binding.videoFragmentContent.visibility)
        assertEquals(View.VISIBLE, binding.layoutForPermission.visibility)
        binding.settingLaunch.performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        // Full access is granted before the settings result arrives, and the tab rechecks it even
        // though the result is CANCELED.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        TestVideos.idleUntil { true }
        assertEquals(perm(binding), View.GONE, binding.layoutForPermission.visibility)
        // the pager was built three times (start, limited grant, settings return): one connectivity receiver stays
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.broadcastReceiver is ConnectivityReceiver })
    }

    /**
     * Builds a failure message from the visibilities of the four permission layouts plus the last
     * requested permissions.
     */
    private fun perm(b: app.databinding.FragmentMediaBinding) = listOf(b.videoFragmentContent, b.layoutForPermission, b.videoFragmentPermission, b.videoFragmentPermissionSetting).map { it.visibility }.toString() +
        shadowOf(b.root.context as Activity).lastRequestedPermission?.requestedPermissions?.toList()

    @Test
    fun missingPermissionIsAskedAndRefusalsLeadToTheSettingsLayout() {
        // Only INTERNET is granted, so the tab has no media access and asks for it.
        val activity = VideosTab.open(tmp.root, Manifest.permission.INTERNET)
        val binding = activity.videosFragment.binding
        refuse(activity)
        assertEquals(perm(binding), View.VISIBLE, binding.videoFragmentPermission.visibility)
        // Two more asks, each refused, move the tab from the retry layout to the settings layout;
        // the message adds the stored refusal counter.
        repeat(2) { binding.btnAllowVideoPermission.performClick(); refuse(activity) }
        assertEquals(perm(binding) + prefs.getInt("permissionValueHigher", 0), View.VISIBLE, binding.videoFragmentPermissionSetting.visibility)
    }

    @Test
    fun tabsAreVideosPlaylistsFoldersWithTheSelectedOneBold() {
        val tabs = VideosTab.open(tmp.root).videosFragment.binding.tabLayout
        assertEquals(listOf("Videos", "Playlists", "Folders"), (0..2).map { tabs.getTabAt(it)!!.text.toString() })
        // Reads the last StyleSpan on a tab's label, which is how the selected tab is set bold.
        fun style(i: Int) = (tabs.getTabAt(i)!!.text as Spanned).let { t -> t.getSpans(0, t.length, StyleSpan::class.java).last().style }
        assertEquals(Typeface.BOLD, style(0))
        tabs.getTabAt(2)!!.select()
        assertEquals(listOf(Typeface.NORMAL, Typeface.BOLD), listOf(style(0), style(2)))
    }

    @Test
    fun videoListShowsEachVideoWithDateHeaders() {
        val list = VideosTab.videoList(VideosTab.open(tmp.root))
        val rows = VideosTab.rows(list)
        // The default order lists charlie, bravo, alpha.
        assertEquals(listOf("charlie.mp4", "bravo.mp4", "alpha.mp4"), names(list))
        // bravo lives in the Movies subfolder, the other two in the root.
        assertEquals(listOf(tmp.root.name, "Movies", tmp.root.name), names(list, R.id.videoFolderPathTextView))
        assertEquals("00:02", text(rows[0], R.id.videoDuration))
        // The size is the length divided by 1024 with integer division; for example, 5000 bytes
        // shows as "4 KB".
        assertEquals("${File(tmp.root, "charlie.mp4").length() / 1024} KB", text(rows[0], R.id.videoSizeTextView))
        // Only the first row of a date group shows its header.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.findViewById<View>(R.id.dateLayout).visibility })
    }

    @Test
    fun noVideosShowTheEmptyLayout() {
        // A fresh folder without registered videos leads to the empty layout.
        val fragment = VideosTab.open(tmp.root, videos = false).videosFragment
        TestVideos.idleUntil { fragment.view?.findViewById<View>(R.id.noVideoLayout)?.visibility == View.VISIBLE }
    }

    @Test
    fun sortDialogOkSavesAndReloadsCancelKeeps() {
        val activity = VideosTab.open(tmp.root)
        val list = VideosTab.videoList(activity)
        assertEquals(View.VISIBLE, list.visibility)
        activity.videosFragment.binding.btnSortList.performClick()
        dialog().findViewById<View>(R.id.radioButtonName).performClick()
        dialog().findViewById<View>(R.id.radioButtonOldToNew).performClick()
        dialog().findViewById<View>(R.id.btnOK).performClick()
        // Name with old to new is saved as 2 and 2; the default of 1 would show if nothing had
        // been saved.
        assertEquals(2 to 2, prefs.getInt("sortTypeVideo", 1) to prefs.getInt("sortOrderVideo", 1))
        // Ascending names give alpha, bravo, charlie.
        TestVideos.idleUntil { names(list) == listOf("alpha.mp4", "bravo.mp4", "charlie.mp4") }
        assertEquals(View.VISIBLE, list.visibility) // the list shows after the reload too
        activity.videosFragment.binding.btnSortList.performClick()
        dialog().findViewById<View>(R.id.radioButtonSize).performClick()
        dialog().findViewById<View>(R.id.btnCancel).performClick()
        TestVideos.idleUntil { true }
        // Cancel keeps the saved order and closes the dialog.
        assertEquals(listOf("alpha.mp4", "bravo.mp4", "charlie.mp4") to false, names(list) to dialog().isShowing)
    }

    @Test
    fun gridToggleSwapsIconAndLayout() {
        val activity = VideosTab.open(tmp.root)
        val list = VideosTab.videoList(activity)
        val binding = activity.videosFragment.binding
        binding.btnSimpleLayout.performClick()
        assertEquals(R.drawable.simple_laylout_video, shadowOf(binding.layoutIcon.drawable).createdFromResId)
        // Grid mode uses two columns and a different name view in its rows.
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals("charlie.mp4", text(VideosTab.rows(list)[0], R.id.gridVideoNameTextView))
        binding.btnSimpleLayout.performClick()
        assertEquals(R.drawable.video_simple_laout, shadowOf(binding.layoutIcon.drawable).createdFromResId)
        // A second tap restores the icon and leaves the grid layout.
        assertFalse(list.layoutManager is GridLayoutManager)
    }

    @Test
    fun tappingAVideoPlaysItWithTheListAndRecordsIt() {
        val activity = VideosTab.open(tmp.root)
        val list = VideosTab.videoList(activity)
        var finished = false
        // Records the FINISH_ACTIVITY local broadcast that playing a video is expected to send.
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { finished = true }
        }, IntentFilter("FINISH_ACTIVITY"))
        VideosTab.rows(list)[1].performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideosPlayerActivity::class.java.name, intent.component!!.className)
        // -9 is the default so that a missing position extra shows up; row 1 is bravo at index 1,
        // under its Movies path.
        assertEquals(listOf(1, "bravo.mp4", "-1", File(tmp.root, "Movies/bravo.mp4").path),
            listOf(intent.getIntExtra("position", -9), intent.getStringExtra("video_title"), intent.getStringExtra("folder_Id"), intent.getStringExtra("video_path")))
        // The whole list, in the shown order, is handed to the player through
        // AppInstances.secondaryInstance.
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("charlie.mp4", "bravo.mp4", "alpha.mp4"),
            (AppInstances.secondaryInstance.items as List<videoplayer.movies.videoeditor.hd.models.VideoItem2>).map { it.name })
        TestVideos.idleUntil { finished }
        val history = VideoDatabase.getDatabase(app).videoDao()
        // The play is also recorded in history under bravo's path.
        TestVideos.idleUntil { runBlocking { history.getHistoryVideos() }.any { it.path == File(tmp.root, "Movies/bravo.mp4").path } }
    }

    private fun popup(list: androidx.recyclerview.widget.RecyclerView, row: Int, button: Int) {
        VideosTab.rows(list)[row].findViewById<View>(R.id.btnMoreOption).performClick()
        click(shadowOf(app).latestPopupWindow.contentView, button)
    }

    /**
     * Share sends a content URI under the app's provider authority, and Info shows the name and
     * the containing folder.
     */
    @Test
    fun popupSharesAndShowsInfo() {
        val activity = VideosTab.open(tmp.root)
        val list = VideosTab.videoList(activity)
        popup(list, 0, R.id.btnShare)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("videoplayer.movies.videoeditor.hd.provider", stream.authority)
        popup(list, 0, R.id.btnInfo)
        val info = dialog()
        assertEquals(listOf("charlie.mp4", tmp.root.path), listOf(text(info.window!!.decorView, R.id.name), text(info.window!!.decorView, R.id.location)))
    }

    @Test
    fun popupRenamesAndDeletesThroughTheWriteRequest() {
        val activity = VideosTab.open(tmp.root)
        val list = VideosTab.videoList(activity)
        // Row 1 is bravo; the field may show its name with or without .mp4.
        popup(list, 1, R.id.btnRename)
        val field = dialog().findViewById<EditText>(R.id.textDes)
        assertEquals("bravo", field.text.toString().removeSuffix(".mp4"))
        field.setText("delta")
        click(dialog().window!!.decorView, R.id.btnOK)
        VideosTab.allowWrite(activity)
        // After the write request is allowed, row 1 becomes delta.mp4 and the file is renamed
        // inside Movies.
        VideosTab.waitFor({ names(list) + tmp.root.walk().map { it.name }.toList() }) { names(list)[1] == "delta.mp4" }
        assertTrue(File(tmp.root, "Movies/delta.mp4").exists())
        // Deleting row 0 (charlie) leaves delta and alpha.
        popup(list, 0, R.id.btnDelete)
        click(dialog().window!!.decorView, R.id.btnOK)
        VideosTab.allowWrite(activity)
        TestVideos.idleUntil { list.adapter!!.itemCount == 2 && names(list) == listOf("delta.mp4", "alpha.mp4") }
        assertFalse(File(tmp.root, "charlie.mp4").exists())
    }

    /** A video whose name has dots and another extension: the dialog offers all but the extension, the item then points at the renamed file. */
    @Test
    fun renameOfADottedNonMp4Video() {
        TestVideos.register(tmp.root)
        // bravo is renamed on disk to a dotted .mov name before the dashboard opens, so the list
        // sees the new name.
        File(tmp.root, "Movies/bravo.mp4").renameTo(File(tmp.root, "Movies/bravo.v2.mov"))
        // videos false points the provider at the folder without registering the videos again.
        val activity = VideosTab.open(tmp.root, videos = false)
        val list = VideosTab.videoList(activity)
        popup(list, 1, R.id.btnRename)
        val field = dialog().findViewById<EditText>(R.id.textDes)
        // Only the last extension is removed, so the field shows bravo.v2.
        assertEquals("bravo.v2", field.text.toString())
        field.setText("delta")
        click(dialog().window!!.decorView, R.id.btnOK)
        VideosTab.allowWrite(activity)
        val videos = (list.adapter as app.videolist.VideoAdapter).videos
        // Waits until the second item is named delta.mp4, then checks that its path exists on
        // disk.
        VideosTab.waitFor({ videos.map { it.path } }) { videos[1].name == "delta.mp4" }
        assertTrue(File(videos[1].path!!).exists())
    }

    /** The row menu of a row in the lower half of the screen opens above its button. */
    @Test
    fun rowMenuInTheLowerHalfOpensAboveTheButton() {
        val list = VideosTab.videoList(VideosTab.open(tmp.root))
        val button = VideosTab.rows(list)[2].findViewById<View>(R.id.btnMoreOption)
        // Index 1 is the y coordinate of the button in the window; row 2 sits in the lower half.
        val top = IntArray(2).also { button.getLocationInWindow(it) }[1]
        assertTrue(top >= app.resources.displayMetrics.heightPixels / 2)
        button.performClick()
        val popup = shadowOf(app).latestPopupWindow
        // The popup is placed with its bottom at the button's top; for example, top 1500 and
        // height 300 give y 1200.
        assertEquals(top - popup.contentView.measuredHeight, (popup.contentView.rootView.layoutParams as android.view.WindowManager.LayoutParams).y)
        assertTrue(popup.contentView.measuredHeight > 0)
    }

    @Test
    fun foldersTabShowsAThreeColumnGridWithCounts() {
        val activity = VideosTab.open(tmp.root)
        activity.videosFragment.binding.tabLayout.getTabAt(2)!!.select()
        lateinit var grid: androidx.recyclerview.widget.RecyclerView
        TestVideos.idleUntil { activity.videosFragment.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recFolder)?.also { grid = it } != null }
        val rows = VideosTab.rows(grid, 2)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // The root holds alpha and charlie (2), and Movies holds bravo (1); comparing as a set
        // ignores the row order.
        assertEquals(setOf("${tmp.root.name} 2", "Movies 1"), rows.map { text(it, R.id.folderName) + " " + text(it, R.id.videoCount).filter(Char::isDigit) }.toSet())
    }

    @Test
    fun videosTabTakesTheNoAdPathWhenOnline() {
        val activity = VideosTab.open(tmp.root)
        // A connectivity broadcast makes the tab take its online path, after which the native ad
        // frame is hidden.
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        TestVideos.idleUntil { activity.videosFragment.binding.nativeFrameAd.visibility == View.GONE }
    }
}
