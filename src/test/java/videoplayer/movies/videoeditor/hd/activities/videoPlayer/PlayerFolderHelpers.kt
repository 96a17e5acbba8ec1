/*
 * Opens the player screen under Robolectric the way a folder screen does and drives it for
 * PlayerScreenTest. open resets the cached database, registers the test videos under dir and
 * builds three VideoItem2 entries from fixed names. It passes them in the intent with folder_Id
 * "-11", and can first overwrite the chosen file with text so it cannot play. runUntil polls a
 * condition while stepping the main looper, and rotate changes the resource qualifiers before
 * reporting the configuration change, so the activity reads the new orientation.
 */
package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.content.Intent
import android.content.res.Configuration
import androidx.startup.InitializationProvider
import app.media.TestVideos
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Opens the player on the test videos as a folder screen does (folder_Id "-11", the folder's list). */
object PlayerFolderHelpers {
    /** Steps the clock in 10 ms ticks (loading runs on real threads) until [done] holds. */
    fun runUntil(done: () -> Boolean) {
        // 600 rounds of 10 ms on the looper clock plus 10 ms of real sleep give about 6 s of
        // looper time before the test fails.
        repeat(600) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            // Checked after idling, so even a condition that already holds costs one 10 ms step.
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Turns the device as the system does (the screen's own locale setting aside). */
    fun rotate(controller: ActivityController<VideosPlayerActivity>, orientation: Int) {
        // Any value other than landscape is treated as portrait; the qualifiers must change before
        // configurationChange so the controller reports the new orientation.
        RuntimeEnvironment.setQualifiers(if (orientation == Configuration.ORIENTATION_LANDSCAPE) "+land" else "+port")
        controller.configurationChange()
    }

    fun open(dir: File, position: Int = 0, broken: Boolean = false): ActivityController<VideosPlayerActivity> {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "videoplayer.movies.videoeditor.hd.androidx-startup")
        // Drops the cached database so the next lookup does not hand back one left over from an
        // earlier test.
        VideoDatabase.instance = null
        TestVideos.register(dir)
        val videos = listOf("alpha.mp4", "Movies/bravo.mp4", "charlie.mp4").mapIndexed { i, name ->
            val file = File(dir, name)
            // Ids run 1 to 3 in list order, and the folder name comes from each file's parent
            // directory, so bravo.mp4 reports Movies.
            VideoItem2(i + 1L, file.name, file.path, 2000, file.parent, file.parentFile!!.name, file.length(), "16-Dec-2026", 160, 120)
        }
        // position picks both the video that opens and the file that gets broken.
        if (broken) File(videos[position].path).writeText("not a video")
        val intent = Intent(RuntimeEnvironment.getApplication(), VideosPlayerActivity::class.java)
            .putParcelableArrayListExtra("videoArrayList", ArrayList(videos))
            .putExtra("position", position).putExtra("folder_Id", "-11")
            .putExtra("video_title", videos[position].name).putExtra("video_path", videos[position].path)
        // setup() takes the screen through create, start, resume and visible.
        return Robolectric.buildActivity(VideosPlayerActivity::class.java, intent).setup()
    }
}
