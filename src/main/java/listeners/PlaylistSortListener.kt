package listeners

/** Told the sort that the playlist sort dialog confirmed (playlistSortType, playlistSortOrder). */
interface PlaylistSortListener {
    fun sortVideos(sortType: Int, sortOrder: Int)
}
