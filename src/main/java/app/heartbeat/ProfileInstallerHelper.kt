/*
 * Collects unrelated helpers behind one class that acts as a menu-presenter callback and a
 * profile-installer diagnostics callback. The companion builds saved-state controllers and handles
 * and walks nested entries. Instance methods lazily create shared objects stored in static fields
 * on RemoteFlags and AppInstances, so every helper instance returns the same objects. They also
 * keep a card's background and padding in step with its settings and turn profile-installer result
 * codes into log lines. The remaining hooks return their input or a fixed value.
 */
package app.heartbeat

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.method.KeyListener
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import app.ads.RemoteFlags
import ads.AppInstances
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import app.bundle.Destination
import app.bundle.e0_2
import app.bundle.PlaylistFragment
import app.bundle.w_2
import app.clicks.b0_2
import t.a_2
import androidx.profileinstaller.ProfileInstaller
import java.util.UUID

open class ProfileInstallerHelper : MenuPresenter.Callback, ProfileInstaller.DiagnosticsCallback {

    companion object {
        @JvmStatic
        fun createSavedStateController(
            context: Context?,
            savedStateRegistryOwner: Destination,
            defaultArgs: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelProviderFactory: w_2?
        ): PlaylistFragment {
            // A fresh random UUID string per call gives each controller its own id, even for the
            // same owner and arguments.
            val id = UUID.randomUUID().toString()
            return PlaylistFragment(context, savedStateRegistryOwner, defaultArgs, hostLifecycleState, viewModelProviderFactory, id, null)
        }

        @JvmStatic
        fun createSavedStateHandle(
            incomingBundle: Bundle?,
            restoredBundle: Bundle?
        ): SavedStateHandle {
            // With no incoming bundle, the restored bundle's entries are copied into a HashMap,
            // which does not keep key order. With neither bundle, the handle starts empty.
            if (incomingBundle == null) {
                val newHandle = if (restoredBundle == null) {
                    SavedStateHandle()
                } else {
                    val map = HashMap<String, Any?>()
                    for (key in restoredBundle.keySet()) {
                        map[key] = restoredBundle.get(key)
                    }
                    SavedStateHandle(map)
                }
                return newHandle
            }

            // The class loader must be set before the lists are read so the bundle can unmarshal
            // Parcelable values held in it.
            val loader = SavedStateHandle::class.java.classLoader
            incomingBundle.classLoader = loader!!

            val keysList = incomingBundle.getParcelableArrayList<Parcelable>("keys")
            val valuesList = incomingBundle.getParcelableArrayList<Parcelable>("values")

            // Keys and values are parallel lists, so both must exist and have equal length, e.g.
            // keys [a, b] with values [1, 2] becomes {a=1, b=2}.
            if (keysList == null || valuesList == null || keysList.size != valuesList.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }

            val map = LinkedHashMap<String, Any?>()
            for (i in keysList.indices) {
                // Each key is cast to String. A LinkedHashMap keeps the saved order of the keys.
                map[keysList[i] as String] = valuesList[i]
            }

            return SavedStateHandle(map)
        }

        // Walks the chain of nested start entries and returns the innermost one
        @JvmStatic
        fun findLastEntry(entry: e0_2): Destination {
            // Each step calls k on the previous result only while that result is still an e0_2.
            // The sequence ends at the first null or at a result of another type, and last()
            // throws NoSuchElementException if the very first call returns null.
            return generateSequence(entry.k(entry.D, true)) { (it as? e0_2)?.k(it.D, true) }.last()
        }
    }

    fun getRemoteFlags(context: Context): RemoteFlags {
        // Double-checked creation: the unlocked read skips locking once the instance exists, and
        // the second read inside the lock stops a second construction by a caller that was
        // waiting. The context is used only by the call that creates the instance.
        var instance = RemoteFlags.instance
        if (instance == null) {
            synchronized(this) {
                instance = RemoteFlags.instance
                if (instance == null) {
                    instance = RemoteFlags(context)
                    RemoteFlags.instance = instance
                }
            }
        }
        return instance!!
    }

    /**
     * Locks on this helper, so two calls on the same helper cannot both see null and create two
     * lists. The new instance gets an empty item list before it is published.
     */
    @Synchronized
    fun getPrimaryList(): AppInstances {
        if (AppInstances.instance == null) {
            val created = AppInstances()
            created.items = arrayListOf<Any?>()
            AppInstances.instance = (created)
        }
        return AppInstances.instance!!
    }

    @Synchronized
    fun getSecondaryList(): AppInstances {
        if (AppInstances.secondaryInstance== null) {
            val created = AppInstances()
            created.items = arrayListOf<Any?>()
            AppInstances.secondaryInstance = created
        }
        return AppInstances.secondaryInstance!!
    }

    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        return listener
    }

    fun isCompressionEnabled(): Boolean = false

    fun isSpannableSupported(spannable: Spannable?): Boolean {
        return false
    }

    fun wrapInputConnection(connection: InputConnection?, info: EditorInfo?): InputConnection? {
        return connection
    }


      fun setCardElevation(e: Float, delegate: b0_2) {
        // Both delegate fields are cast, to a_2 and CardView, so this method assumes that the
        // delegate holds those types.
        val drawable = delegate.t as a_2?
        val useCompatPadding = (delegate.u as CardView).useCompatPadding
        val preventCornerOverlap = (delegate.h())

        // Writes the three values and redraws only when any of them differs from what the drawable
        // holds, so repeated calls with unchanged settings cause no invalidation.
        if (e != drawable!!.e || drawable.f != useCompatPadding || drawable.g != preventCornerOverlap) {
            drawable.e = e
            drawable.f = useCompatPadding
            drawable.g = preventCornerOverlap
            drawable.b(null)
            drawable.invalidateSelf()
        }

        // Without compat padding, the content padding is cleared to zero on all sides.
        if (!(delegate.u as CardView).useCompatPadding) {

            delegate.p(0, 0, 0, 0)
        } else {
            (delegate.t as a_2).let { current ->
                val element = current.e
                val maxShadowSize = current.a
                // Fractional results are rounded up, e.g. 4.2 becomes 5. Horizontal and vertical
                // values are applied symmetrically, left and right, then top and bottom.
                val hPadding = kotlin.math.ceil(
                    t.b_2.a(element, maxShadowSize, (delegate.h())).toDouble()
                ).toInt()
                val vPadding = kotlin.math.ceil(
                    t.b_2.b(element, maxShadowSize, (delegate.h())).toDouble()
                ).toInt()
                delegate.p(hPadding, vPadding, hPadding, vPadding)
            }
        }

    }


   fun setCardRadius(i: Int) {

   }

   fun setVerbose(b: Boolean) {

   }

   fun setTracing(b: Boolean) {

   }

    fun setDebugMode(b: Boolean) {

   }

    @Throws(java.io.InterruptedIOException::class)
    fun checkInterrupted() {
        // Thread.interrupted() clears the interrupt flag, so it is set again before throwing, and
        // code further up the stack still sees the thread as interrupted.
        if (java.lang.Thread.interrupted()) {
            java.lang.Thread.currentThread().interrupt()
            throw java.io.InterruptedIOException("interrupted")
        }
    }

    /**
     * Maps result codes 1 to 8, 10 and 11 to their names. Code 9 and any other value give an empty
     * message.
     */
    override fun onResultReceived(i: Int, data: Any?) {
        val tag = "ProfileInstaller"
        val success: String = when (i) {
            1 -> {
                "RESULT_INSTALL_SUCCESS"
            }
            2 -> {
                "RESULT_ALREADY_INSTALLED"
            }
            3 -> {
                "RESULT_UNSUPPORTED_ART_VERSION"
            }
            4 -> {
                "RESULT_NOT_WRITABLE"
            }
            5 -> {
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }
            6 -> {
                "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }
            7 -> {
                "RESULT_IO_EXCEPTION"
            }
            8 -> {
                "RESULT_PARSE_EXCEPTION"
            }

            10 -> {
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }
            11 -> {
                "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
            else -> {
                ""
            }
        }

        // Codes 6, 7 and 8 are logged as errors, with data passed as the throwable. Every other
        // code, including unknown ones, is logged at debug level.
        when (i) {
            6,
            7,
            8 -> {
                Log.e(tag, success, data as Throwable?)
            }
            else -> Log.d(tag, success)
        }
    }

    /**
     * Returning false leaves sub-menu opening to other handlers.
     */
    override fun onOpenSubMenu(source: MenuBuilder): Boolean = false

    /**
     * Logs the same fixed message whatever the code or data.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onCloseMenu(source: MenuBuilder, closing: Boolean) {

    }
}
