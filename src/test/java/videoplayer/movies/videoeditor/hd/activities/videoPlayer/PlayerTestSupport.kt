/*
 * Provides the playback harness for PlayerPlaybackTest. prepare resets the database, registers the
 * test videos and installs test AVC and AAC decoders in Robolectric's codec shadows, while open
 * and openFromVideosTab take the screen up to resumed with its launch extras. advance and
 * advanceUntil move the main looper clock in 10 ms ticks, idling the player's playback looper and
 * sleeping real time while it loads, so ExoPlayer progresses in step with that clock.
 * PlayingAudioTrack consumes written frames at the track's sample rate on Robolectric's clock.
 * doubleTap and pinch build raw MotionEvent sequences for the gesture tests.
 */
package videoplayer.movies.videoeditor.hd.activities.videoPlayer

import android.content.Intent
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import ads.AppInstances
import androidx.startup.InitializationProvider
import app.media.TestVideos
import com.google.android.exoplayer2.Player
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

/**
 * Playback of the test videos in the player screen (shared/BUILD.md "Playback under Robolectric").
 * A test class using it carries
 * `@Config(shadows = [PlayerTestSupport.PlayingAudioTrack::class], instrumentedPackages = [PlayerTestSupport.AUDIO, PlayerTestSupport.VIDEO])`.
 */
object PlayerTestSupport {
    /**
     * Named in instrumentedPackages by the test classes so Robolectric instruments these ExoPlayer
     * packages.
     */
    const val AUDIO = "com.google.android.exoplayer2.audio"
    const val VIDEO = "com.google.android.exoplayer2.video"
    /**
     * One file sits in a subfolder, so its folder differs from the others.
     */
    val NAMES = listOf("alpha.mp4", "Movies/bravo.mp4", "charlie.mp4")

    /** Test videos in [dir], media store and decoders ready; returns them as the lists hand them on. */
    fun prepare(dir: File): ArrayList<VideoItem2> {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "videoplayer.movies.videoeditor.hd.androidx-startup")
        VideoDatabase.instance = null
        TestVideos.register(dir)
        installDecoders()
        return ArrayList(NAMES.mapIndexed { i, name ->
            val file = File(dir, name)
            // Durations by index are 3, 1 and 2 s; the date is left empty.
            VideoItem2(i + 1L, file.name, file.path, 1000L * listOf(3, 1, 2)[i], file.parent, file.parentFile!!.name, file.length(), "", 160, 120)
        })
    }

    /** The Videos tab's start: folder_Id "-1", the list in AppInstances.secondaryInstance. */
    fun openFromVideosTab(videos: ArrayList<VideoItem2>, position: Int): ActivityController<VideosPlayerActivity> {
        // The Videos tab's list goes in secondaryInstance, which must be set before the screen
        // opens.
        AppInstances.secondaryInstance = AppInstances().apply { items = videos }
        return open(intent(videos[position], position, "-1"))
    }

    /**
     * Carries no list extra; callers that need one add it.
     */
    fun intent(video: VideoItem2, position: Int, folderId: String): Intent =
        Intent(RuntimeEnvironment.getApplication(), VideosPlayerActivity::class.java)
            .putExtra("position", position).putExtra("video_title", video.name)
            .putExtra("folder_Id", folderId).putExtra("video_path", video.path)

    /** Opens the screen up to resumed (ActivityController.visible() would run the clock on by two seconds). */
    fun open(intent: Intent): ActivityController<VideosPlayerActivity> =
        Robolectric.buildActivity(VideosPlayerActivity::class.java, intent).create().start().postCreate(null).resume()

    /** Steps the clock by [ms] in 10 ms ticks, idling main and playback loopers; real time passes while loading or with no player yet. */
    fun advance(activity: VideosPlayerActivity, ms: Long) {
        // Whole 10 ms ticks only: 15 ms gives one tick and 5 ms gives none.
        repeat((ms / 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // With no player yet, sleeps real time and goes to the next tick; return@repeat leaves
            // only this tick.
            val player = activity.exoPlayer ?: return@repeat Thread.sleep(10)
            // Runs the work ExoPlayer has posted to its playback looper.
            shadowOf(player.playbackLooper).idle()
            // Loading runs on other threads in real time, so it is given real time to finish.
            if (player.isLoading || player.playbackState == Player.STATE_BUFFERING) Thread.sleep(10)
            // Delivers the events the playback thread has just posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Steps the clock until [done] holds, at most [maxMs] of player time. */
    fun advanceUntil(activity: VideosPlayerActivity, maxMs: Long = 5_000, done: () -> Boolean) {
        // Counts player time in 10 ms steps, so the default of 5000 gives at most 500 ticks; the
        // failure message reports the player's state.
        var left = maxMs
        while (!done()) {
            if (left <= 0) throw AssertionError("timed out: " + activity.exoPlayer?.let { "state ${it.playbackState} pwr ${it.playWhenReady} pos ${it.currentPosition} win ${it.currentWindowIndex} err ${it.playerError}" })
            advance(activity, 10)
            left -= 10
        }
    }

    /** Runs the main looper until [done] holds (database work runs on real threads). */
    fun idleUntil(done: () -> Boolean) = TestVideos.idleUntil(done)

    /** Two quick taps at [x] on the player view, as a finger gives them. */
    fun doubleTap(activity: VideosPlayerActivity, x: Float) {
        val view = activity.playerView!!
        val t = SystemClock.uptimeMillis()
        // Down and up at 0 and 50 ms, then again at 150 and 200 ms; the second tap comes 100 ms
        // after the first lift.
        for ((dt, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, 100f, 0))
        }
    }

    /** Two fingers on the player view, [from] px apart, spread to [to] px apart, [whileDown] run, then lifted. */
    fun pinch(activity: VideosPlayerActivity, from: Float, to: Float, whileDown: () -> Unit = {}) {
        val view = activity.playerView!!
        val t = SystemClock.uptimeMillis()
        // Pointer ids 0 and 1, both fingers.
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun event(dt: Long, action: Int, span: Float, count: Int = 2) {
            // The pointers sit symmetrically about x = 300, so a span of 200 puts them at 200 and
            // 400.
            val coords = Array(count) { i -> MotionEvent.PointerCoords().apply { x = 300f + (if (i == 0) -span else span) / 2; y = 300f; pressure = 1f; size = 1f } }
            // copyOf(count) trims the properties for the single-pointer events.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, count, props.copyOf(count).requireNoNulls(), coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        event(0, MotionEvent.ACTION_DOWN, from, 1)
        // The second finger comes down as pointer index 1.
        event(10, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), from)
        // Ten even steps, 20 ms apart: from 200 to 400, step 5 is a span of 300.
        for (step in 1..10) event(10L + 20 * step, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10)
        whileDown()
        // The second finger lifts first, then the last one.
        event(230, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), to)
        event(240, MotionEvent.ACTION_UP, to, 1)
    }

    /** Playing and past the start of the current video. */
    fun playing(activity: VideosPlayerActivity): Boolean = activity.exoPlayer?.let {
        // Requires a position past 0, so a player that is ready but has not moved yet does not
        // count.
        it.playbackState == Player.STATE_READY && it.isPlaying && it.currentPosition > 0
    } ?: false

    private fun installDecoders() {
        // Clears earlier codecs so repeated calls do not stack them.
        ShadowMediaCodecList.reset()
        ShadowMediaCodec.clearCodecs()
        val avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)
        val aac = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 2)
        // The profile and level are advertised so ExoPlayer's capability checks for AVC pass.
        val high = CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel51 }
        for ((name, format) in listOf("test.avc.decoder" to avc, "test.aac.decoder" to aac)) {
            val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
            // Only the AVC decoder gets profile levels and a colour format.
            if (format === avc) caps.setProfileLevels(arrayOf(high)).setColorFormats(intArrayOf(0x7f420888))
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(caps.build()).build())
        }
        // The AVC decoder copies each input buffer to its output unchanged.
        ShadowMediaCodec.addDecoder("test.avc.decoder", ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output -> output.put(input) })
        ShadowMediaCodec.addDecoder("test.aac.decoder", ShadowMediaCodec.CodecConfig(100_000, 100_000, SilentAac()))
    }

    /** AAC in, 1024 frames of 16-bit silence out per access unit. */
    private class SilentAac : ShadowMediaCodec.CodecConfig.Codec {
        /**
         * Stays 1 until the codec is configured.
         */
        private var channels = 1
        override fun onConfigured(format: MediaFormat, surface: android.view.Surface?, crypto: android.media.MediaCrypto?, flags: Int) {
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        }
        override fun process(input: ByteBuffer, output: ByteBuffer) {
            // Marks the whole input as consumed.
            input.position(input.limit())
            // 1024 frames of 2 bytes for each channel: stereo gives 4096 zero bytes.
            output.put(ByteArray(1024 * 2 * channels))
        }
    }

    /** An AudioTrack that plays at its sample rate on Robolectric's clock and takes no more than its buffer holds. */
    @Implements(AudioTrack::class)
    class PlayingAudioTrack : ShadowAudioTrack() {
        @RealObject
        private lateinit var track: AudioTrack
        /**
         * written and played count frames; lastMs is the uptime of the last update.
         */
        private var written = 0L
        private var played = 0L
        private var lastMs = 0L

        /**
         * Assumes 16-bit samples.
         */
        private fun frameBytes() = track.channelCount * 2

        private fun update(): Long {
            val now = SystemClock.uptimeMillis()
            if (track.playState == AudioTrack.PLAYSTATE_PLAYING) {
                // At 48000 Hz, 10 ms adds 480 frames, capped at written so playback never passes
                // the data.
                played = minOf(written, played + (now - lastMs) * track.sampleRate / 1000)
            }
            // Also moved while paused, so paused time is never counted as played.
            lastMs = now
            return played
        }

        private fun take(size: Int): Int {
            update()
            // Frames still free in the buffer, in bytes, never below 0.
            val free = (track.bufferSizeInFrames - (written - played)).coerceAtLeast(0) * frameBytes()
            // Rounded down to whole frames: 4098 bytes for stereo gives 4096.
            val n = minOf(size.toLong(), free).toInt() / frameBytes() * frameBytes()
            written += n / frameBytes()
            return n
        }

        @Implementation
        override fun getPlaybackHeadPosition(): Int = update().toInt()

        @Implementation
        override fun play() {
            // Updating first resets lastMs, so the time spent stopped is not counted.
            update()
            super.play()
        }

        @Implementation
        override fun flush() {
            // Both counters go back to 0, so the head position restarts from the beginning.
            written = 0
            played = 0
        }

        /**
         * Each write path returns the bytes taken, which can be fewer than asked or 0 when the
         * buffer is full.
         */
        @Implementation
        override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int =
            take(sizeInBytes)

        @Implementation
        override fun native_write_native_bytes(audioData: Any, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
            take(sizeInBytes)

        @Implementation
        override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
            take(sizeInBytes)
    }
}
