package app.font

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.ActionMode
import android.view.View
import android.widget.TextView
import app.adutil.AdLog
import android.icu.text.DecimalFormatSymbols
import androidx.core.text.PrecomputedTextCompat
import androidx.savedstate.SavedStateRegistryOwner
import app.widget.SelectionCallbackWrapper
import com.google.android.gms.internal.ads.yr
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.Callable
import kotlin.jvm.internal.ClassReference
import kotlin.math.abs
import kotlin.reflect.KClass
import videoplayer.movies.videoeditor.hd.R

/** General utility methods for font files, text views and strict mode. */
object TypefaceCompatUtil {

    /**
     * Log tag for the copy failures reported by copyStreamToFile.
     */
    private const val TAG = "TypefaceCompatUtil"

    @JvmField
    var sCompatChecked: Boolean? = null

    /**
     * Copy the given resource to the file.
     *
     * @param file the file where we will write the content
     * @param res the resources
     * @param id the resource id of the item we are copying
     * @return true on success, false on error
     */
    @JvmStatic
    fun copyRawResourceToFile(file: File?, res: Resources, id: Int): Boolean {
        // Declared outside the try so the finally block can close it. A failure from
        // openRawResource is not caught and propagates; only a copy IOException yields false.
        var `is`: InputStream? = null
        return try {
            `is` = res.openRawResource(id)
            copyStreamToFile(file, `is`)
        } finally {
            closeQuietly(`is`)
        }
    }

    /**
     * Copy from the input stream to the given file.
     *
     * @param file the file where we will write the content
     * @param is the input stream we are copying
     * @return true on success, false on error
     */
    @JvmStatic
    fun copyStreamToFile(file: File?, `is`: InputStream?): Boolean {
        // Disk writes are allowed for this thread during the copy. The earlier policy is restored
        // in the finally block, on success and on failure alike.
        val policy = StrictMode.allowThreadDiskWrites()
        var os: FileOutputStream? = null
        // Only IOException becomes false. A null stream or file throws NullPointerException, which
        // reaches the caller.
        return try {
            // Append is false, so any existing content of the file is replaced.
            os = FileOutputStream(file, false)
            val buffer = ByteArray(1024)
            var readLen: Int
            // read returns -1 at end of stream. Each pass writes only the readLen bytes just read,
            // at most 1024.
            while (`is`!!.read(buffer).also { readLen = it } != -1) {
                os.write(buffer, 0, readLen)
            }
            true
        } catch (e: IOException) {
            Log.e(TAG, "Error copying resource contents to temp file: " + e.message)
            false
        } finally {
            // Closing happens before the policy is restored, so the close still runs under the
            // relaxed policy.
            closeQuietly(os)
            StrictMode.setThreadPolicy(policy)
        }
    }

    /**
     * Close the object without throwing an IOException. The IOException is ignored.
     *
     * @param closeable item to close, or null
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        // Null is accepted so callers can pass a stream whose opening failed.
        if (closeable != null) {
            try {
                // Only IOException is swallowed; any other exception from close propagates.
                closeable.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Checks that the argument is non-negative.
     *
     * @param value the value that should be non-negative
     * @throws IllegalArgumentException if value is negative
     */
    @JvmStatic
    fun checkNonNegative(value: Int) {
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Checks an expression about an argument.
     *
     * @param expression the expression to evaluate
     * @param message the message of the exception
     * @throws IllegalArgumentException if the expression is false
     */
    @JvmStatic
    fun checkArgument(expression: Boolean, message: String) {
        require(expression) { message }
    }

    /**
     * Checks an object reference.
     *
     * @param reference the reference to check
     * @param message the message of the exception
     * @throws NullPointerException if the reference is null
     */
    @JvmStatic
    fun checkNotNull(reference: Any?, message: String) {
        if (reference == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * Returns the Kotlin qualified name of the class, or null for anonymous and local classes.
     *
     * @param clazz the class to fetch the name from
     */
    @JvmStatic
    fun getClassName(clazz: KClass<*>): String? {
        // Throws ClassCastException for any KClass that is not a ClassReference.
        val javaClass = (clazz as ClassReference).jClass
        // Anonymous and local classes have no qualified name.
        if (javaClass.isAnonymousClass || javaClass.isLocalClass) return null
        // A primitive component type takes its name from ClassReference.u with "Array" appended.
        // Every other array, nested ones included, reports "kotlin.Array".
        if (javaClass.isArray) {
            val componentType = javaClass.componentType
            if (componentType.isPrimitive) {
                val primitiveName = componentType.kotlin.qualifiedName
                if (primitiveName != null) {
                    return primitiveName + "Array"
                }
            }
            return "kotlin.Array"
        }
        // Falls back to the Java canonical name, which can itself be null.
        return javaClass.kotlin.qualifiedName ?: javaClass.canonicalName
    }

    /**
     * Sets the distance from the last baseline to the bottom of the view by adjusting the bottom padding.
     *
     * @param view A TextView instance to adjust
     * @param height Expected distance in pixels. Must not be negative.
     */
    @JvmStatic
    fun setLastBaselineToBottomHeight(view: TextView, height: Int) {
        checkNonNegative(height)
        val fontMetrics = view.paint.fontMetricsInt
        // The metrics value is the positive extent below the baseline. Padding of height minus it
        // leaves exactly height from the last baseline to the bottom. For example, bottom 8 and
        // height 20 give padding 12.
        val bottom: Int = if (view.includeFontPadding) {
            fontMetrics.bottom
        } else {
            fontMetrics.descent
        }
        // If height does not exceed the font extent, the padding is left unchanged rather than
        // made negative.
        if (height > abs(bottom)) {
            view.setPadding(view.paddingLeft, view.paddingTop,
                view.paddingRight, height - bottom)
        }
    }

    /**
     * Set the line height in pixel value.
     *
     * @param view A TextView instance to adjust the line height
     * @param height Expected line height in pixels.
     */
    @JvmStatic
    fun setLineHeightPx(view: TextView, height: Int) {
        checkNonNegative(height)
        // getFontMetricsInt(null) is the font's natural line spacing. The difference becomes extra
        // spacing: natural 19 and target 24 give +5, and a smaller target gives a negative extra.
        val oldLineHeight = view.paint.getFontMetricsInt(null)
        // When the heights match, setLineSpacing is skipped, so any earlier spacing settings stay.
        if (height != oldLineHeight) {
            view.setLineSpacing((height - oldLineHeight).toFloat(), 1.0f)
        }
    }

    /**
     * Sets the distance from the top of the view to the first baseline by adjusting the top padding.
     *
     * @param view A TextView instance to adjust
     * @param height Expected distance in pixels. Must not be negative.
     */
    @JvmStatic
    fun setFirstBaselineToTopHeight(view: TextView, height: Int) {
        checkNonNegative(height)
        // API 28 sets this natively; older versions emulate it with top padding.
        if (Build.VERSION.SDK_INT >= 28) {
            view.firstBaselineToTopHeight = height
            return
        }
        val fontMetrics = view.paint.fontMetricsInt
        // top and ascent are negative, so height + top is the padding needed. For example, ascent
        // -30 and height 40 give padding 10.
        val top: Int = if (view.includeFontPadding) {
            fontMetrics.top
        } else {
            fontMetrics.ascent
        }
        if (height > abs(top)) {
            view.setPadding(view.paddingLeft, height + top,
                view.paddingRight, view.paddingBottom)
        }
    }

    /**
     * Builds the text measuring parameters of the given view, resolving its text direction
     * by hand before API 28.
     */
    @JvmStatic
    fun createTextParams(view: TextView): PrecomputedTextCompat.Params {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 28) {
            return PrecomputedTextCompat.Params(view.textMetricsParams)
        }
        // A copy, so later changes to the view's paint do not alter the returned params.
        val paint = TextPaint(view.paint)
        val breakStrategy = view.breakStrategy
        val hyphenationFrequency = view.hyphenationFrequency
        // Password fields are always measured left to right.
        val heuristic: TextDirectionHeuristic = if (view.transformationMethod is PasswordTransformationMethod) {
            TextDirectionHeuristics.LTR
        } else if (sdkInt >= 28 && (view.inputType and 0xf) == 3) {
            // Phone input follows the direction of the locale's digits
            val directionality = Character.getDirectionality(
                DecimalFormatSymbols.getInstance(
                    view.textLocale
                ).digitStrings[0].codePointAt(0)
            )
            if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
            ) {
                TextDirectionHeuristics.RTL
            } else {
                TextDirectionHeuristics.LTR
            }
        } else {
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // The cases follow the View.TEXT_DIRECTION_* values. Any other value falls back to
            // first-strong, defaulting to the layout direction.
            when (view.textDirection) {
                2 -> TextDirectionHeuristics.ANYRTL_LTR
                3 -> TextDirectionHeuristics.LTR
                4 -> TextDirectionHeuristics.RTL
                5 -> TextDirectionHeuristics.LOCALE
                6 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                7 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                else -> if (isRtl) {
                    TextDirectionHeuristics.FIRSTSTRONG_RTL
                } else {
                    TextDirectionHeuristics.FIRSTSTRONG_LTR
                }
            }
        }
        return PrecomputedTextCompat.Params.Builder(paint).setTextDirection(heuristic).setBreakStrategy(breakStrategy)
            .setHyphenationFrequency(hyphenationFrequency).build()
    }

    /**
     * Creates a uniquely named empty file in the cache directory.
     *
     * Returns null if no file could be created.
     */
    @JvmStatic
    fun createTempFontFile(context: Context): File? {
        val cacheDir = context.cacheDir ?: return null
        // Pid and tid in the name avoid collisions between processes and threads. createNewFile
        // fails for an existing name, so up to 100 indices are tried.
        val prefix = ".font${Process.myPid()}-${Process.myTid()}-"
        for (i in 0 until 100) {
            val file = File(cacheDir, "$prefix$i")
            try {
                if (file.createNewFile()) {
                    return file
                }
            } catch (e: IOException) {
                // A failed attempt moves on to the next index instead of giving up.
                continue
            }
        }
        return null
    }

    /** Maps the file behind the given uri read-only into memory, or returns null on failure. */
    @JvmStatic
    fun mapFontFileBuffer(context: Context, uri: Uri): MappedByteBuffer? = try {
        // Maps the whole file from offset 0. The mapping stays valid after the stream and
        // descriptor are closed by use.
        var bytes: MappedByteBuffer? = null

        // A null descriptor leaves bytes null. FileNotFoundException is an IOException, so it also
        // yields null.
        context.contentResolver.openFileDescriptor(uri, "r", null)?.use {
            FileInputStream(it.fileDescriptor).use { stream ->
                val channel = stream.channel
                bytes = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
            }
        }
        bytes
    } catch (e: IOException) {
        null
    }

    /**
     * Stores the owner as a tag on this view, replacing any earlier one under that id.
     */
    @JvmStatic
    fun View.setSavedStateRegistryOwner(owner: SavedStateRegistryOwner) =
        setTag(R.id.view_tree_saved_state_registry_owner, owner)

    /** Returns the callback wrapped by [wrapSelectionCallback], or the given one. */
    @JvmStatic
    fun unwrapSelectionCallback(callback: ActionMode.Callback?): ActionMode.Callback? =
        if (callback is SelectionCallbackWrapper && Build.VERSION.SDK_INT >= 26) {
            callback.wrappedCallback
        } else {
            callback
        }

    /** Wraps the selection callback of the text view on API 26 and 27. */
    @JvmStatic
    fun wrapSelectionCallback(callback: ActionMode.Callback?, view: TextView): ActionMode.Callback? {
        val sdkInt = Build.VERSION.SDK_INT
        // Null and already-wrapped callbacks pass through unchanged, so nothing is wrapped twice.
        if (sdkInt >= 26 && sdkInt <= 27 && callback !is SelectionCallbackWrapper && callback != null) {
            return SelectionCallbackWrapper(callback, view)
        }
        return callback
    }

    /** Runs the callable with disk reads and writes allowed; any failure is reported and yields null. */
    @JvmStatic
    fun runWithLaxStrictMode(context: Context, callable: Callable<*>): Any? {
        return try {
            // Read before the inner try so the finally block restores exactly this policy.
            val threadPolicy = StrictMode.getThreadPolicy()
            try {
                StrictMode.setThreadPolicy(
                    StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                        .permitDiskWrites().build()
                )
                callable.call()
            } finally {
                StrictMode.setThreadPolicy(threadPolicy)
            }
        } catch (e: Throwable) {
            AdLog.error("Unexpected exception.", e)
            yr.c(context).a("StrictModeUtil.runWithLaxStrictMode", e)
            null
        }
    }
}
