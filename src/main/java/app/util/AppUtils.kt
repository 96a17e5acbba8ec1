/*
 * Collects static helpers of several kinds: readers for size-prefixed parcel fields, a chained
 * hash index kept in byte, short or int arrays, lazily cached device-feature flags, a class loader
 * taken from a dedicated thread, lenient string formatting, a cached color state list lookup, a
 * cycle check for component specs, and dialogs for video, rename, playlist and exit actions. The
 * parcel readers share one protocol. A field header int gives a size through readSizeHeader, the
 * value is read, and the data position is then set to start plus size, so the next header is read
 * at the right place however much the value consumed. readObjectHeader returns an end position
 * that validateEndPosition checks after the fields are read. Feature flags and the class loader
 * live in nullable fields of the object: each is filled on first use and then reused, and the
 * dialog helpers store the caller's callback in a shared field before wiring their buttons.
 */
package app.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException

import builders.HashSetBuilder

import com.google.firebase.components.ComponentFactory

import components.ComponentNode
import components.ComponentSpec
import components.Dependency
import components.DependencyCycleException
import components.DependencyKey
import components.QualifiedType

import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.gms.common.util.PlatformVersion

import androidx.core.content.ContextCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.feedback.ActionClickListener

import app.callbacks.VideoActionCallback
import app.listeners.VideoSortListener
import listeners.PlaylistSortListener

import videoplayer.movies.videoeditor.hd.models.VideoItem2

import androidx.core.app.NotificationManagerCompat

import platform.VersionEntry
import platform.VersionEntryFactory

import app.playlist.AlertDialogDismissClickListener
import app.playlist.DialogClickListener
import app.playlist.HideKeyboardClickListener

import app.rating.RenameClickListener
import app.rating.RenameSubmitListener
import app.rating.KeyboardDismissListener
import app.rating.KeyboardShowListener

import resources.CacheEntry
import resources.CacheKey
import resources.ColorStateListCache
import androidx.core.content.res.ColorStateListInflaterCompat

import shape.ShapeBackground

import theme.ThemeAttrs

import version.VersionExtractor

import app.videolist.PopupItemClickListener
import app.videolist.VideoClickListener

import androidx.core.view.ViewCompat

import videoplayer.movies.videoeditor.hd.R

import java.io.File
import java.util.logging.Level
import java.util.logging.Logger

/**
 * All state sits in fields of this object, so the cached flags, the class loader and the listener
 * slots are shared across the whole process.
 */
object AppUtils {
    @JvmStatic
    fun skipField(parcel: Parcel, headerPos: Int) {
        // The header int must already have been read, so the position sits at the payload, or at
        // the extended size int when the header's upper half is 0xFFFF.
        val size = readSizeHeader(parcel, headerPos)
        parcel.setDataPosition(parcel.dataPosition() + size)
    }

    // The size sits in the upper 16 bits of the header; 0xFFFF there means it follows as a separate int
    @JvmStatic
    fun readSizeHeader(parcel: Parcel, header: Int): Int {
        // Example: header 0x00080004 has upper half 0x0008, so the size is 8; header 0xFFFF0004
        // matches the mask, so the size is read as the next int and the position advances by 4.
        return if ((header and -0x10000) != -0x10000) (header shr 16) and 0xFFFF else parcel.readInt()
    }

    @JvmStatic
    fun validateFieldSize(parcel: Parcel, headerPos: Int, expected: Int) {
        val size = readSizeHeader(parcel, headerPos)
        // Fixed-width readers call this first, so a field whose header says 4 bytes is never read
        // as a long, and the error shows the size in decimal and hex.
        if (size != expected) throw ParseException(
            "Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(
                size
            ) + ")", parcel
        )
    }

    // Unlinks the matching entry from its hash chain and returns its index, or -1 if there is none
    @JvmStatic
    fun findEntryIndex(
        `obj`: Any?,
        value: Any?,
        mask: Int,
        table: Any,
        links: IntArray,
        keys: Array<Any?>,
        values: Array<Any?>?
    ): Int {
        // The low bits of the hash (h and mask) pick the bucket, and the high bits are kept in
        // each links entry next to the next-index, so keys can be rejected without calling equals.
        val h = ThemeAttrs.hashOf(`obj`)
        val tableIndex = h and mask
        val entry: Int = getArrayEntry(tableIndex, table)

        // Buckets and links store an index plus one, so zero means an empty bucket or the end of a
        // chain, and the loop subtracts one before indexing.
        if (entry == 0) return -1

        val hash = h and mask.inv()
        var prevIndex = -1
        var nextIndex = entry
        do {
            val index = nextIndex - 1
            val keyLinkage = links[index]
            // The stored high hash bits are compared first, and equals runs only when they match.
            if ((keyLinkage and mask.inv()) == hash && `obj` == keys[index]) {
                // A null values array means a match on the key alone; otherwise the value at that
                // slot must also be equal.
                if (values == null || value == values[index]) {
                    val newNextIndex = keyLinkage and mask
                    // Removing the chain head rewrites the bucket. Removing a later entry rewrites
                    // only the low bits of its predecessor's link, so the predecessor's stored
                    // hash bits survive.
                    if (prevIndex == -1) {
                        setArrayEntry(tableIndex, newNextIndex, table)
                    } else {
                        links[prevIndex] = maskedMerge(links[prevIndex], newNextIndex, mask)
                    }
                    return index
                }
            }
            // A next-index of zero ends the loop, so a chain is walked at most once.
            nextIndex = keyLinkage and mask
            prevIndex = index
        } while (nextIndex != 0)

        return -1
    }

    @JvmStatic
    fun getArrayEntry(index: Int, table: Any): Int {
        // Byte and short entries are widened without sign, so values up to 255 and 65535 do not
        // read back as negative.
        return when (table) {
            is ByteArray -> table[index].toInt() and 0xFF
            is ShortArray -> table[index].toInt() and 0xFFFF
            else -> (table as IntArray)[index]
        }
    }

    @JvmStatic
    fun maskedMerge(a: Int, b: Int, mask: Int): Int {
        // Keeps a's bits outside the mask and takes b's bits inside it; e.g. a = 0x12340005, b =
        // 7, mask = 0xFF gives 0x12340007.
        return a and mask.inv() or (b and mask)
    }

    @JvmStatic
    fun setArrayEntry(index: Int, entry: Int, table: Any) {
        // Narrowing drops the high bits, so the entry must fit the width that createTable chose
        // for this table.
        when (table) {
            is ByteArray -> table[index] = entry.toByte()
            is ShortArray -> table[index] = entry.toShort()
            else -> (table as IntArray)[index] = entry
        }
    }

    // Picks the smallest array type that can hold indices for the given power-of-two size
    @JvmStatic
    fun createTable(buckets: Int): Any {
        // highestOneBit equals the value only for powers of two; for example 12 has highest bit 8
        // and is rejected, and 2 to 2^30 inclusive are accepted.
        if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
            throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $buckets")
        }
        // For example, 256 buckets get a ByteArray, 512 a ShortArray and 131072 an IntArray.
        if (buckets <= 256) {
            return ByteArray(buckets)
        }
        if (buckets <= 65536) {
            return ShortArray(buckets)
        }
        return IntArray(buckets)
    }

    @JvmStatic
    fun lerp(
        startValue: Float,
        endValue: Float,
        fraction: Float
    ): Float {
        // Example: start 10, end 20, fraction 0.25 gives 0.75 * 10 + 0.25 * 20 = 12.5. Fractions
        // outside 0..1 extrapolate, with no clamping.
        return (1.0f - fraction) * startValue + fraction * endValue
    }

    @JvmStatic
    fun hasCnGoogleFeature(context: Context): Boolean {
        // The first answer is cached, so later calls ignore their context. The field is read and
        // written without a lock, so concurrent first calls may each query the package manager and
        // store the same result.
        if (hasCnGoogleFeature == null) {
            hasCnGoogleFeature = context.packageManager.hasSystemFeature("cn.google")
        }
        return hasCnGoogleFeature!!
    }

    @JvmStatic
    fun hasServicesUpdater(context: Context): Boolean {
        if (hasServicesUpdaterFeature == null) {
            val pm = context.packageManager
            // Both features must be present for the cached flag to be true.
            hasServicesUpdaterFeature = (pm.hasSystemFeature("com.google.android.feature.services_updater")
                    && pm.hasSystemFeature("cn.google.services"))
        }
        return hasServicesUpdaterFeature!!
    }

    @JvmStatic
    fun readIntField(parcel: Parcel, headerPos: Int): Int {
        validateFieldSize(parcel, headerPos, 4)
        return parcel.readInt()
    }

    @JvmStatic
    fun readLongField(parcel: Parcel, headerPos: Int): Long {
        validateFieldSize(parcel, headerPos, 8)
        return parcel.readLong()
    }

    @JvmStatic
    fun readBooleanField(parcel: Parcel, headerPos: Int): Boolean {
        validateFieldSize(parcel, headerPos, 4)
        // Booleans take a 4-byte int slot, and any nonzero value reads as true.
        return parcel.readInt() != 0
    }

    @JvmStatic
    fun readBinderField(parcel: Parcel, headerPos: Int): IBinder? {
        val size = readSizeHeader(parcel, headerPos)
        // start is taken after the header and any extended size int, which is where the payload
        // begins.
        val start = parcel.dataPosition()
        // A size of zero marks an absent value, and the position is left unchanged because there
        // is no payload to skip.
        if (size == 0) {
            return null
        }
        val value = parcel.readStrongBinder()
        // Seeking to start plus size skips padding or trailing bytes the value did not consume,
        // and it also undoes any overread.
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun readBundleField(parcel: Parcel, headerPos: Int): Bundle? {
        val size = readSizeHeader(parcel, headerPos)
        val start = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val value = parcel.readBundle()
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun readStringField(parcel: Parcel, headerPos: Int): String? {
        val size = readSizeHeader(parcel, headerPos)
        val start = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val value = parcel.readString()
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun readStringArrayField(parcel: Parcel, headerPos: Int): Array<String>? {
        val size = readSizeHeader(parcel, headerPos)
        val start = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val value = parcel.createStringArray()
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun readStringArrayListField(parcel: Parcel, headerPos: Int): ArrayList<String>? {
        val size = readSizeHeader(parcel, headerPos)
        val start = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val value = parcel.createStringArrayList()
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun readByteArrayField(parcel: Parcel, headerPos: Int): ByteArray? {
        val size = readSizeHeader(parcel, headerPos)
        val start = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val value = parcel.createByteArray()
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun readParcelableField(
        parcel: Parcel,
        headerPos: Int,
        creator: Parcelable.Creator<*>
    ): Parcelable? {
        val size = readSizeHeader(parcel, headerPos)
        val start = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        // The creator reads from the current position. The position reset below keeps the parcel
        // aligned even if the creator reads fewer bytes than the declared size.
        val value = creator.createFromParcel(parcel) as Parcelable
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun <T> readTypedArrayField(
        parcel: Parcel,
        headerPos: Int,
        creator: Parcelable.Creator<T>
    ): Array<T>? {
        val size = readSizeHeader(parcel, headerPos)
        val start = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        // Elements are built by the given creator; the same start-plus-size repositioning follows.
        val value = parcel.createTypedArray(creator)
        parcel.setDataPosition(start + size)
        return value
    }

    @JvmStatic
    fun readObjectHeader(parcel: Parcel): Int {
        // This reads its own header, unlike the field readers, which receive a header their caller
        // has already read.
        val header = parcel.readInt()
        val size = readSizeHeader(parcel, header)
        val start = parcel.dataPosition()
        // The low 16 bits must equal 0x4F45, or parsing stops before any field is read.
        if ((header and 0xFFFF) != 0x4F45) {
            throw ParseException(
                "Expected object header. Got 0x" + Integer.toHexString(header),
                parcel
            )
        }
        val end = start + size
        // end < start catches int overflow from a huge size, and end beyond dataSize catches a
        // size larger than the parcel; e.g. start 8, size 100, dataSize 64 gives end 108 and
        // throws.
        if (end < start || end > parcel.dataSize()) {
            throw ParseException(
                "Size read is invalid start=" + start + " end=" + end,
                parcel
            )
        }
        // Callers keep this end position and pass it to validateEndPosition once all fields are
        // read.
        return end
    }

    @JvmStatic
    fun validateEndPosition(parcel: Parcel, end: Int) {
        // Any difference throws, not only reading past the end, so the fields read must add up
        // exactly to the declared size.
        if (parcel.dataPosition() != end) {
            throw ParseException("Overread allowed size end=$end", parcel)
        }
    }

    /**
     * Holds the thread whose context class loader is returned; it is set after the search below,
     * even when the search yields null.
     */
    @JvmField
    var dynamiteLoaderThread: Thread? = null
    /**
     * A null loader is stored as null, so the next call tries again to read the cached thread's
     * loader.
     */
    @JvmField
    var dynamiteClassLoader: ClassLoader? = null
    @JvmField
    var counter: Int = 0

    /**
     * Synchronized on the object, so only one caller at a time searches for or creates the thread
     * and its group.
     */
    @JvmStatic
    @Synchronized
    fun getDynamiteClassLoader(): ClassLoader? {
        if (dynamiteClassLoader == null) {
            var thread = dynamiteLoaderThread
            var loader: ClassLoader? = null
            if (thread == null) {
                thread = run {
                    // Get the main thread's ThreadGroup
                    val mainLooper = Looper.getMainLooper()
                    val mainThread = mainLooper.thread
                    val threadGroup = mainThread.threadGroup
                    // Without a thread group there is nothing to search, so the block yields null
                    // and a later call repeats the search.
                    if (threadGroup == null) {
                        return@run null
                    }

                    synchronized(Nothing::class.java) {
                        var found: Thread? = null
                        try {
                            // Find or create the "dynamiteLoader" ThreadGroup
                            var dynamiteLoader: ThreadGroup? = null
                            // Groups are matched by name, so repeated searches reuse one group
                            // instead of creating another under the main thread's group.
                            val count = threadGroup.activeGroupCount()
                            val groups = arrayOfNulls<ThreadGroup>(count)
                            threadGroup.enumerate(groups)

                            for (grp in groups) {
                                if ("dynamiteLoader" == grp!!.name) {
                                    dynamiteLoader = grp
                                    break
                                }
                            }

                            if (dynamiteLoader == null) {
                                dynamiteLoader = ThreadGroup(threadGroup, "dynamiteLoader")
                            }

                            // Find or create the "GmsDynamite" thread
                            val threadCount = dynamiteLoader!!.activeCount()
                            val threads = arrayOfNulls<Thread>(threadCount)
                            dynamiteLoader.enumerate(threads)

                            for (t in threads) {
                                // Matching by name finds a thread started by an earlier search, so
                                // at most one is created per group when searches run one at a
                                // time.
                                if ("GmsDynamite" == t!!.name) {
                                    found = t
                                    break
                                }
                            }

                            if (found == null) {
                                // The context class loader is cleared before start, so the loader
                                // read below is null unless something sets it on that thread.
                                found = DynamiteThread(dynamiteLoader, "GmsDynamite")

                                // Clear the context class loader
                                found.contextClassLoader = null

                                // Start the thread
                                found.start()
                            }
                        } catch (e: SecurityException) {
                            // On a SecurityException the block yields whatever was found before
                            // the failure, possibly null.
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ${e.message}")
                        }

                        found
                    }
                }

                // Stored even when null, which makes the next call search again.
                dynamiteLoaderThread = thread
            }

            // Use the thread's context class loader
            if (thread != null) {
                // The read happens under the thread's own monitor, and a SecurityException leaves
                // the loader null.
                synchronized(thread) {
                    try {
                        loader = dynamiteLoaderThread!!.contextClassLoader
                    } catch (e: SecurityException) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader ${e.message}")
                    }
                }
            }
            dynamiteClassLoader = loader
        }

        return dynamiteClassLoader
    }

    // Formats "%s" placeholders leniently; the arguments are replaced in place by their string forms
    @JvmStatic
    fun lenientFormat(template: String, vararg args: Any?): String {
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        for (index in values.indices) {
            val arg = values[index]
            // Null becomes the text "null". A toString that throws is replaced by a marker built
            // from the class name and identity hash, after a warning is logged.
            values[index] = if (arg == null) {
                "null"
            } else {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    val objectName = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .logp(
                            Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for $objectName", e
                        )
                    "<" + objectName + " threw " + e.javaClass.name + ">"
                }
            }
        }
        // The capacity guesses 16 characters per argument on top of the template length.
        val builder = StringBuilder(template.length + values.size * 16)
        var templateStart = 0
        var argIndex = 0
        while (argIndex < values.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            // The loop ends when either the placeholders or the arguments run out, whichever comes
            // first.
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(values[argIndex])
            templateStart = placeholderStart + 2
            argIndex++
        }
        // The template's tail is copied whole, so with template "%s %s" and one argument 1 the
        // result is "1 %s".
        builder.append(template, templateStart, template.length)
        // Leftover arguments are appended in brackets; e.g. "a %s" with arguments 1 and 2 gives "a
        // 1 [2]".
        if (argIndex < values.size) {
            builder.append(" [")
            builder.append(values[argIndex])
            for (extra in argIndex + 1 until values.size) {
                builder.append(", ")
                builder.append(values[extra])
            }
            builder.append(']')
        }
        return builder.toString()
    }

    @JvmStatic
    fun buildSet(builder: HashSetBuilder): HashSetBuilder {
        // The backing store is marked read-only once checkIsMutable has run, and an empty builder
        // yields the shared EMPTY instance instead of itself.
        val backing = builder.backing
        backing.checkIsMutable()
        backing.isReadOnly = true
        return if (backing.entryCount <= 0) HashSetBuilder.EMPTY else builder
    }

    @JvmStatic
    fun checkPermissionGranted(context: Context, permission: String?): Int = checkSelfPermission(context, permission)

    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String?): Int {
        if (permission == null) {
            throw NullPointerException("permission must be non-null")
        }
        // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so the answer comes from
        // whether notifications are enabled. 0 and -1 match PackageManager's granted and denied
        // codes.
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) 0 else -1
        }
        // The check is made for this process's pid and uid.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
    }

    @JvmStatic
    fun createCorner(type: Int): CornerTreatment {
        // Type 1 gives a cut corner; 0 and every other value give a rounded corner.
        if (type != 0) {
            if (type != 1) {
                return RoundedCornerTreatment()
            }
            return CutCornerTreatment()
        }
        return RoundedCornerTreatment()
    }

    @JvmStatic
    fun getColorStateListCompat(context: Context, id: Int): ColorStateList? {
        val resources = context.resources
        val theme  = context.theme
        // The key pairs the resources with the theme, so each pair has its own map from id to
        // cached entry.
        val key = CacheKey(resources, theme)

        val cs: ColorStateList?
        synchronized(ColorStateListCache.lock) {
            val sparseArray = ColorStateListCache.cache[key] as SparseArray<CacheEntry>?
            cs = if (sparseArray != null && sparseArray.size() > 0) {
                val entry = sparseArray.get(id)
                if (entry != null) {
                    // An entry is stale when the configuration differs or the theme differs. With
                    // no theme, the entry must have been stored with themeHash 0; with a theme,
                    // the hashes must match. A stale entry is removed, so the list is rebuilt
                    // below.
                    if (entry.configuration != resources.configuration ||
                        ((theme != null || entry.themeHash != 0) && (theme == null || entry.themeHash != theme.hashCode()))
                    ) {
                        sparseArray.remove(id)
                        null
                    } else {
                        entry.value
                    }
                } else {
                    null
                }
            } else {
                null
            }
        }

        if (cs != null) {
            return cs
        }

        // One TypedValue is reused per thread through the holder, so a lookup does not allocate
        // one each time.
        val typedValue = ColorStateListCache.typedValueHolder.get()
            ?: TypedValue().also { ColorStateListCache.typedValueHolder.set(it) }
        // resolveRefs true follows references, so the type checked below is that of the final
        // value.
        resources.getValue(id, typedValue, true)

        // Plain color values (types 28..31) are not inflated from XML
        val inflated = if (typedValue.type < 28 || typedValue.type > 31) {
            val parser = resources.getXml(id)
            try {
                ColorStateListInflaterCompat.createFromXml(resources, parser, theme)
            } catch (e: Exception) {
                // A failed inflation falls through to the framework lookup at the end.
                Log.w("ResourcesCompat","Failed to inflate ColorStateList, leaving it to the framework",e)
                null
            }
        } else {
            null
        }

        if (inflated != null) {
            synchronized(ColorStateListCache.lock) {
                val bySDK = ColorStateListCache.cache
                val map = bySDK[key] as SparseArray<CacheEntry>? ?: SparseArray<CacheEntry>().also { bySDK[key] = it }
                // The configuration from key.resources and the theme are stored with the list, so
                // the staleness check above can compare them later.
                map.append(id, CacheEntry(inflated, key.resources.configuration, theme))
            }
            return inflated
        }

        // Reached for plain color values and failed inflations; these results are not cached.
        return resources.getColorStateList(id, theme)
    }

    // Orders components topologically and throws if their dependencies form a cycle
    @JvmStatic
    fun resolveDependencyGraph(components: ArrayList<ComponentSpec>) {
        val componentsCount = components.size
        // Maps each provided type, split by whether it is a set binding, to the nodes that provide
        // it.
        val routingTable = HashMap<DependencyKey, HashSet<ComponentNode>>(componentsCount)

        for (component in components) {
            val node = ComponentNode(component)
            for (iface in component.providedInterfaces as Set<QualifiedType>) {
                // A spec with a nonzero type adds to a set binding, which may have many providers;
                // type 0 demands a single provider.
                val wantSet = component.type != 0
                val key = DependencyKey(iface, wantSet)
                if (!routingTable.containsKey(key)) {
                    routingTable[key] = HashSet()
                }
                val nodesForInterface = routingTable[key]!!
                // A second type-0 provider of the same interface throws; set bindings collect
                // every provider.
                if (nodesForInterface.isNotEmpty() && !wantSet) {
                    throw IllegalArgumentException(String.format("Multiple components provide %s.", iface))
                }
                nodesForInterface.add(node)
            }
        }

        for (c in routingTable.values) {
            for (n in c) {
                for (dep in n.component.dependencies as Set<Dependency>) {
                    // Only dependencies with injection 0 create edges. Kind 2 looks up the set
                    // binding, and a dependency with no provider is skipped, not reported.
                    if (dep.injection != 0) continue
                    val wantSet = dep.kind == 2
                    val key = DependencyKey(dep.qualifiedType, wantSet)
                    val depNodes = routingTable[key] ?: continue
                    for (p in depNodes) {
                        n.dependencies.add(p)
                        p.dependents.add(n)
                    }
                }
            }
        }

        val allNodes = HashSet<ComponentNode>()
        for (set in routingTable.values) {
            allNodes.addAll(set)
        }

        // Peeling starts from nodes nothing depends on. A node becomes a candidate once its last
        // dependent is removed, which is Kahn's topological sort run from the dependent side.
        val candidates = HashSet<ComponentNode>()
        for (n in allNodes) {
            if (n.dependents.isEmpty()) candidates.add(n)
        }

        var visitedCount = 0
        while (candidates.isNotEmpty()) {
            val n = candidates.iterator().next()
            candidates.remove(n)
            visitedCount++

            for (m in n.dependencies) {
                m.dependents.remove(n)
                if (m.dependents.isEmpty()) candidates.add(m)
            }
        }

        // Every node was peeled only if the graph has no cycle; the count is compared with the
        // number of specs passed in.
        if (visitedCount == components.size) return

        val clist = ArrayList<ComponentSpec>()
        for (n in allNodes) {
            // Nodes that still have both dependents and dependencies after peeling are the ones
            // reported in the exception.
            if (n.dependents.isNotEmpty() && n.dependencies.isNotEmpty()) clist.add(n.component)
        }
        throw DependencyCycleException("Dependency cycle detected: $clist")
    }

    @JvmStatic
    fun createComponentInfo(str: String, str2: String): ComponentSpec {
        val libraryVersion = VersionEntry(str, str2)
        // The two strings are wrapped in one VersionEntry, offered under the VersionEntry type
        // with no dependencies, and the factory returns that same instance on every call.
        val singleton: Set<QualifiedType> = hashSetOf(QualifiedType.of(VersionEntry::class.java))
        val create = ComponentFactory { libraryVersion };
        return ComponentSpec(null, HashSet(singleton), HashSet<Dependency>(), 0, 1, create, HashSet())
    }

    @JvmField
    var starRating: Int = 0

    /**
     * These listener slots are shared across the process; each dialog call overwrites
     * videoActionListener, so only the latest callback is held.
     */
    @JvmField
    var videoSortListener: VideoSortListener? = null
    @JvmField
    var playlistSortListener: PlaylistSortListener? = null
    @JvmField
    var videoActionListener: VideoActionCallback? = null

    @JvmStatic
    fun showVideoModifyDialog(context: Context, videoItem: VideoItem2, position: Int, videoListener: VideoActionCallback) {
        videoActionListener = videoListener
        val builder = MaterialAlertDialogBuilder(context, R.style.CustomAlertDialogStyle)
        // Inflating with a null parent means the root's layout parameters from XML are not
        // applied; the dialog sizes the view.
        val inflate = LayoutInflater.from(context).inflate(R.layout.video_modify_layout, null as ViewGroup?)
        val btnOk = inflate.findViewById<TextView>(R.id.btnOK)
        val btnCancel = inflate.findViewById<TextView>(R.id.btnCancel)
        (btnOk)!!.background = ContextCompat.getDrawable(inflate.context, R.drawable.ripple_effect)
        (btnCancel)!!.background = ContextCompat.getDrawable(inflate.context, R.drawable.ripple_effect)
        builder.setView(inflate)
        val create = builder.create()
        // The dialog is shown before the button listeners are attached; this works because clicks
        // can only arrive after this method returns on the UI thread.
        create.show()
        btnOk.setOnClickListener(VideoClickListener(context, videoItem, position, create))
        btnCancel.setOnClickListener(AlertDialogDismissClickListener(create, 8))
    }

    /**
     * Gives a wrap-content popup its content's measured height at its width, so that a position
     * above the anchor can subtract popup.height.
     */
    @JvmStatic
    fun fitPopupHeight(popup: PopupWindow) {
        popup.contentView.measure(View.MeasureSpec.makeMeasureSpec(popup.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        popup.height = popup.contentView.measuredHeight
    }

    @JvmStatic
    fun showRenameVideoDialog(
        context: Context,
        videoItem: VideoItem2,
        position: Int,
        videoListener: VideoActionCallback
    ) {
        videoActionListener = videoListener
        val builder = MaterialAlertDialogBuilder(context, R.style.CustomAlertDialogStyle)
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.video_modify_rename_layout, null as ViewGroup?)
        val text: EditText = inflate.findViewById(R.id.textDes)
        val btnOk = inflate.findViewById<TextView>(R.id.btnOK)
        val btnCancel = inflate.findViewById<TextView>(R.id.btnCancel)
        (btnOk)!!.background = ContextCompat.getDrawable(context, R.drawable.ripple_effect)
        (btnCancel)!!.background = ContextCompat.getDrawable(context, R.drawable.ripple_effect)

        var fileNameWithoutExt = ""
        val path = videoItem.path
        if (path != null) {
            // Only the last dot is cut, so "/sdcard/clip.final.mp4" gives "clip.final" and a name
            // with no dot is kept whole; a null path leaves the field empty.
            val fileName = File(path).name
            // Remove extension
            val dotIndex = fileName.lastIndexOf(".")
            fileNameWithoutExt = if (dotIndex != -1) {
                fileName.substring(0, dotIndex)
            } else {
                fileName
            }
        }
        text.setText(fileNameWithoutExt)
        builder.setView(inflate)
        val create = builder.create()
        create.show()
        text.requestFocus()
        // Puts the cursor after the prefilled name.
        text.setSelection(text.getText().length)
        val inputMethodManager = context.getSystemService("input_method") as InputMethodManager

        // The value 2 is InputMethodManager.SHOW_FORCED, which opens the keyboard for the focused
        // field right away.
        inputMethodManager.toggleSoftInput(2, 0)

        val keyboardDismissListener = RenameSubmitListener(
            text,
            context,
            videoItem,
            position,
            inputMethodManager
        )

        builder.setPositiveButton("OK", keyboardDismissListener)

        val otherListener =
            KeyboardDismissListener(inputMethodManager, text)
        builder.setNegativeButton("Cancel", otherListener)

        (btnOk).setOnClickListener(
            RenameClickListener(
                text,
                context,
                videoItem,
                position,
                inputMethodManager,
                create
            )
        )
        // Cancel hides the keyboard for the text field as well as closing the dialog.
        btnCancel.setOnClickListener(
            HideKeyboardClickListener(
                inputMethodManager,
                text,
                create,
                1
            )
        )
    }

    @JvmStatic
    fun showCreatePlaylistDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.create_playlist_dailog_layout, null as ViewGroup?)
        val text: EditText = inflate.findViewById(R.id.editTextPlayListName)
        val btnCreate = inflate.findViewById<TextView>(R.id.btnCreate)
        val btnCancel = inflate.findViewById<TextView>(R.id.btnCancel)
        text.requestFocus()
        builder.setView(inflate)
        val create = builder.create()
        if (create.window != null) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows.
            create.window!!.setBackgroundDrawable(ColorDrawable(0))
        }
        // The keyboard is requested from the show listener, which is registered before show so the
        // first showing triggers it.
        create.setOnShowListener(KeyboardShowListener(text, context))

        create.show()

        (btnCreate)!!.background = ContextCompat.getDrawable(context, R.drawable.ripple_effect)
        btnCreate.setOnClickListener(DialogClickListener(text, context, inflate, create, 2))

        (btnCancel)!!.background = ContextCompat.getDrawable(context, R.drawable.ripple_effect)
        btnCancel.setOnClickListener(PopupItemClickListener(context, inflate, create, 3))
    }

    // Sums the elevation of all parent views into the drawable's state
    @JvmStatic
    fun updateParentOffset(view: View, drawable: ShapeBackground) {
        val elevationOverlayProvider = drawable.drawableState.elevationOverlay
        // With no overlay, or a disabled one, parentElevation is left untouched.
        if (elevationOverlayProvider == null || !elevationOverlayProvider.enabled) {
            return
        }
        var parent = view.parent
        var f = 0.0f
        // The walk stops at the first parent that is not a View, such as the view root; e.g.
        // parents at elevation 2 and 4 give 6.
        while (parent is View) {
            val view2 = parent as View
            f += ViewCompat.getElevation(view2)
            parent = parent.parent
        }
        val state = drawable.drawableState
        // The drawable is notified only when the sum actually changes.
        if (state.parentElevation != f) {
            state.parentElevation = f
            drawable.onElevationChanged()
        }
    }

    @JvmStatic
    fun getResourceIdFromAttr(context: Context, i: Int): Int {

        // Looks up the attribute in the Animation_Activity style rather than in the context's
        // theme, and returns -1 when that style does not define it.
        val obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(i))
        val resourceId = obtainStyledAttributes.getResourceId(0, -1)
        // The TypedArray is recycled before returning, so it must not be used afterwards.
        obtainStyledAttributes.recycle()
        return resourceId
    }

    /**
     * Each of these flags is null until its first query and then holds the device's answer for the
     * rest of the process.
     */
    @JvmField
    var isWatchDevice: Boolean? = null
    @JvmField
    var hasCnGoogleFeature: Boolean? = null
    @JvmField
    var hasServicesUpdaterFeature: Boolean? = null

    @JvmField
    var cachedFlagJ: Boolean? = null
    @JvmField
    var cachedFlagK: Boolean? = null
    @JvmField
    var cachedFlagL: Boolean? = null

    @JvmStatic
    fun isWearDevice(context: Context): Boolean {
        val pm = context.packageManager

        if (isWatchDevice == null) {
            isWatchDevice = pm.hasSystemFeature("android.hardware.type.watch")
        }
        // A watch feature returns true at once, without touching the other cached flag.
        if (isWatchDevice!!) return true

        // Otherwise the cn.google feature decides, and only below O or on R and later; on O
        // through Q this is false.
        return hasCnGoogleFeature(context) && (!PlatformVersion.isAtLeastO() || PlatformVersion.isAtLeastR())
    }

    @JvmStatic
    fun showSimpleExitDialog(activity: Activity) {
        val builder = MaterialAlertDialogBuilder(activity, R.style.CustomAlertDialogStyle)
        val inflate = LayoutInflater.from(activity)
            .inflate(R.layout.simple_exit_dialog_layout, null as ViewGroup?)
        val btnOk = inflate.findViewById<TextView>(R.id.btnOK)
        val btnCancel = inflate.findViewById<TextView>(R.id.btnCancel)
        (btnOk)!!.background = ContextCompat.getDrawable(inflate.context, R.drawable.ripple_effect)
        (btnCancel)!!.background = ContextCompat.getDrawable(inflate.context, R.drawable.ripple_effect)
        builder.setView(inflate)
        val create = builder.create()
        create.show()
        (btnOk).setOnClickListener(ActionClickListener(create, 8, activity))
        // Cancel closes the dialog, while OK hands the dialog and the activity to its listener.
        btnCancel.setOnClickListener(AlertDialogDismissClickListener(create, 7))
    }

    @JvmStatic
    fun createSingletonComponent(
        singleInstance: String,
        factory: VersionExtractor
    ): ComponentSpec {

        // The class array is empty, so the loop below adds nothing and the set holds only the
        // VersionEntry type.
        val dependencies = arrayOfNulls<Class<*>>(0)
        val dependenciesSet: MutableSet<QualifiedType> = HashSet()
        // Stays empty, so the set passed on is just the Context dependency added below.
        val interfacesSet: Set<Dependency> = HashSet()
        val exportedSet = HashSet<Any>()
        dependenciesSet.add(QualifiedType.of(VersionEntry::class.java))
        for (depClass in dependencies) {
            if (depClass == null) {
                throw NullPointerException("Null interface")
            }
            dependenciesSet.add(QualifiedType.of(depClass))
        }

        // Context is added as a required dependency. The check rejects a spec whose type set
        // already lists Context, here the set holding VersionEntry.
        val serviceProviderIface = Dependency.required(Context::class.java)
        require(!dependenciesSet.contains(serviceProviderIface.qualifiedType)) {
            "Components are not allowed to depend on interfaces they themselves provide."
        }

        val providers = interfacesSet.plus(serviceProviderIface)
        // The factory gets 0, the extractor and the given string, and it is passed to the spec in
        // the same position createComponentInfo uses for its factory.
        val provider = VersionEntryFactory(0, factory, singleInstance)
        return ComponentSpec(
            null,
            HashSet(dependenciesSet), HashSet(providers), 0,
            1, provider, exportedSet
        )
    }

}
