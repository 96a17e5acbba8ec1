package app.media

import android.os.Looper
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Copies the test videos into [dir] (dated charlie > bravo > alpha) and serves them as the media store. */
object TestVideos {
    fun register(dir: File) {
        for ((name, seconds) in listOf("alpha.mp4" to 1_700_000_000L, "Movies/bravo.mp4" to 1_700_000_100L, "charlie.mp4" to 1_700_000_200L)) {
            val file = File(dir, name)
            file.parentFile!!.mkdirs()
            javaClass.getResourceAsStream("/videos/$name")!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            file.setLastModified(seconds * 1000)
        }
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media").folder = dir
    }

    /** Runs the main looper until [done] holds (work in between runs on real IO threads). */
    fun idleUntil(done: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
