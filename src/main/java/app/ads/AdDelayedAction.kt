package app.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import tasks.DelayedTask

/**
 * Runs one of two deferred actions chosen by [mode]: posting an ad task for an activity
 * one second later, or supplying view model creation extras for a fragment.
 */
class AdDelayedAction(
    controller: AppOpenAdManager,
    private val mode: Int,
    private val argument: Any?
) : Lambda<Any?>(0), () -> Any? {
    private val target: Any? = controller

    override fun invoke(): Any? {
        // Mode 0 schedules the ad task; any other mode returns creation extras.
        when (mode) {
            0 -> {
                // Post the ad task to the main thread with a one second delay.
                val handler = Handler(Looper.getMainLooper())
                // argument must be an Activity in this mode, or the cast throws
                // ClassCastException.
                handler.postDelayed(
                    DelayedTask(target as AppOpenAdManager, 21, argument as Activity),
                    1000L
                )
                return Unit
            }
            else -> {
                // Prefer the extras from the producer, else fall back to the host activity's defaults.
                @Suppress("UNCHECKED_CAST")
                val extrasProducer = target as (() -> CreationExtras?)?
                if (extrasProducer != null) {
                    val extras = extrasProducer.invoke()
                    if (extras != null) {
                        return extras
                    }
                }
                // Throws IllegalStateException if the fragment is not attached to an activity.
                return (argument as Fragment).requireActivity().defaultViewModelCreationExtras
            }
        }
    }
}
