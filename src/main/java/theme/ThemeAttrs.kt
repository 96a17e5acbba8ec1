package theme

/** Guava's hash smearing, which spreads a hash code's bits before it is masked to a table index. */
object ThemeAttrs {
    @JvmStatic
    fun hashOf(value: Any?): Int = 0x1b873593 * Integer.rotateLeft((value?.hashCode() ?: 0) * -0x3361d2af, 15)
}
