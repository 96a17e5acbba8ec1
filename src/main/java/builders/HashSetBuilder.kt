package builders

/** A set under construction (Kotlin's SetBuilder); [backing] holds its entries' state. */
class HashSetBuilder(val backing: Backing) {
    class Backing {
        var isReadOnly = false
        var entryCount = 0

        fun checkIsMutable() {
            if (isReadOnly) throw UnsupportedOperationException()
        }
    }

    companion object {
        @JvmField
        val EMPTY = HashSetBuilder(Backing().apply { isReadOnly = true })
    }
}
