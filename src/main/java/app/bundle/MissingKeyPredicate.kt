package app.bundle

import android.os.Bundle

/**
 * Tells whether [bundle] lacks the given key; both kinds check the same way.
 */
class MissingKeyPredicate(
    val kind: Int,
    val bundle: Bundle,
) : Function1<Any?, Any?> {

    fun isMissing(key: String): Boolean {
        return when (kind) {
            0 -> !bundle.containsKey(key)
            else -> !bundle.containsKey(key)
        }
    }

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // A non-string value throws ClassCastException; the boxed result is true only when the
            // key is absent.
            0 -> isMissing(value as String)
            else -> isMissing(value as String)
        }
    }
}
