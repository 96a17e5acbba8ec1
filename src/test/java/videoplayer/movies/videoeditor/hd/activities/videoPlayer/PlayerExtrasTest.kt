/*
 * Checks the player's secondary actions on a video opened from a temporary folder through
 * PlayerFolderHelpers: sharing, picture-in-picture with and without overlay permission, the
 * landscape info panel, screenshots and the info dialog. Most actions are reached through the
 * more-options bottom sheet; sheet opens it and clicks a row. The rest use buttons on the player
 * or its landscape layout. Results are read from Robolectric's records of started activities,
 * permission requests, toasts and dialogs.
 */
package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Environment
import android.provider.Settings
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import videoplayer.movies.videoeditor.hd.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PlayerExtrasTest {
    /**
     * The folder the helpers open the player from; the assertions expect alpha.mp4 inside it.
     */
    @get:Rule val tmp = TemporaryFolder()

    /**
     * A row id that is missing from the sheet makes the !! throw.
     */
    private fun sheet(activity: VideosPlayerActivity, row: Int) {
        activity.findViewById<View>(R.id.video_more).performClick()
        activity.bottomSheet.findViewById<View>(row)!!.performClick()
    }

    @Test
    fun shareSendsTheVideosContentUri() {
        val activity = PlayerFolderHelpers.open(tmp.root).get()
        sheet(activity, R.id.layoutShare)
        // Share goes through a chooser, so the send intent is its EXTRA_INTENT. The stream must
        // use the content scheme, not a file path.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun pipWithoutOverlayPermissionLeadsToItsSettings() {
        val activity = PlayerFolderHelpers.open(tmp.root).get()
        // Without overlay permission, PiP shows a dialog whose OK starts the overlay settings
        // screen for a result.
        activity.findViewById<View>(R.id.btnPiP).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOK).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun pipFromEachEntryReturnsWithTheControlsAndClosesThePlayer() {
        // Overlay permission and the PiP system feature are both set, so every entry can reach the
        // floating window.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val controller = PlayerFolderHelpers.open(tmp.root)
        val activity = controller.get()
        val playerView = activity.findViewById<PlayerView>(R.id.exoplayer_view)
        fun click(id: Int) = activity.findViewById<View>(id).performClick()
        // The four ways in: btnPiP, the sheet row, the landscape more-options row after rotating,
        // and btnPiPH.
        val entries = listOf({ click(R.id.btnPiP) }, { sheet(activity, R.id.pip) },
            { click(R.id.rotateVertical); click(R.id.btnLandMoreOption); click(R.id.pipLand) }, { click(R.id.btnPiPH) })
        // The system reports each change of mode; a stop while in the floating window is its close
        for ((i, enter) in entries.withIndex()) {
            // Before each later entry, leaving PiP is reported. The controller, its visibility and
            // the ad container must all be back.
            if (i > 0) {
                activity.onPictureInPictureModeChanged(false, activity.resources.configuration)
                assertEquals(listOf(true, true, View.VISIBLE), listOf(playerView.useController, playerView.isControllerVisible, activity.findViewById<View>(R.id.adContainer).visibility))
            }
            enter()
            // Each entry must put the activity in PiP with the controller disabled; the system's
            // report of that change is then sent by hand.
            assertTrue("entry $i", activity.isInPictureInPictureMode && !playerView.useController)
            activity.onPictureInPictureModeChanged(true, activity.resources.configuration)
        }
        // Stopping while still in PiP finishes the activity and leaves the player idle.
        controller.pause().stop()
        assertTrue(activity.isFinishing)
        assertEquals(Player.STATE_IDLE, activity.exoPlayer!!.playbackState)
    }

    @Test
    fun landscapeInfoPanelShowsTheVideosFactsUntilOk() {
        val controller = PlayerFolderHelpers.open(tmp.root)
        val activity = controller.get()
        // rotateVertical and the landscape configuration change keep the same activity instance
        // rather than recreating it.
        activity.findViewById<View>(R.id.rotateVertical).performClick()
        PlayerFolderHelpers.rotate(controller, Configuration.ORIENTATION_LANDSCAPE)
        assertTrue(activity === controller.get())
        activity.findViewById<View>(R.id.btnLandMoreOption).performClick()
        activity.findViewById<View>(R.id.layoutLandInfo).performClick()
        val panel = activity.findViewById<View>(R.id.layoutLandVideoInfo)
        assertEquals(View.VISIBLE, panel.visibility)
        // Name, folder, formatted size, extension, a length of 0:02 and the date text are read row
        // by row from the panel.
        assertEquals(listOf("alpha.mp4", tmp.root.path, Formatter.formatFileSize(activity, File(tmp.root, "alpha.mp4").length()), "mp4", "0:02", "16-Dec-2026"),
            listOf(R.id.name, R.id.location, R.id.size, R.id.format, R.id.length, R.id.date).map { panel.findViewById<TextView>(it).text.toString() })
        panel.findViewById<View>(R.id.btnOK).performClick()
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun screenshotIsSavedAfterThePermission() {
        val activity = PlayerFolderHelpers.open(tmp.root).get()
        activity.findViewById<View>(R.id.layoutCamera).performClick()
        // The camera control asks only for write storage. The result is delivered by hand with the
        // granted code, and then the screenshot in public Pictures must be non-empty and the toast
        // must name its path.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "screenshot.jpg")
        assertTrue(file.length() > 0)
        assertEquals("Screenshot saved to ${file.absolutePath}", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun infoDialogShowsTheVideosFacts() {
        val path = File(tmp.root, "alpha.mp4").path
        // Two metadata entries registered for the file's path are what the dialog shows as
        // 160x120.
        ShadowMediaMetadataRetriever.addMetadata(path, 18, "160")
        ShadowMediaMetadataRetriever.addMetadata(path, 19, "120")
        val activity = PlayerFolderHelpers.open(tmp.root).get()
        sheet(activity, R.id.layoutInfo)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("alpha.mp4", tmp.root.path, "160x120", "mp4"),
            listOf(R.id.name, R.id.location, R.id.resolution, R.id.format).map { dialog.findViewById<TextView>(it).text.toString() })
        dialog.findViewById<View>(R.id.btnOK).performClick()
        assertEquals(false, dialog.isShowing)
    }
}
