package analytics

import com.google.firebase.analytics.FirebaseAnalytics

/** Logs a named click event without parameters. */
object AnalyticsLogger {
    @JvmStatic
    fun logEvent(firebaseAnalytics: FirebaseAnalytics, event: String) {
        firebaseAnalytics.logEvent(event, null)
    }
}
