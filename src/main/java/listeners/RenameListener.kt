package listeners

/** Told the sort that the playlist sort dialog confirmed (playlistSortType, playlistSortOrder). */
interface RenameListener {
    fun sortVideos(sortType: Int, sortOrder: Int)
}
