package app.bundle

/**
 * Compares against [expected]: kind 0 takes the string itself,
 * any other kind takes the first value of a [Pair].
 */
class StringMatcher(
    val expected: String,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // A value of the wrong type for the kind throws ClassCastException instead of
            // returning false.
            0 -> (value as String) == expected
            else -> (value as Pair<*, *>).first == expected
        }
    }
}
