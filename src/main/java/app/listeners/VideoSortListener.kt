package app.listeners

/**
 * Told of a confirmed sort choice.
 */
interface VideoSortListener {
    fun onSortChanged(sortType: Int, sortOrder: Int)
}
