package app.listeners

/**
 * Told of a confirmed sort choice.
 */
interface FileListener {
    fun onSortChanged(sortType: Int, sortOrder: Int)
}
