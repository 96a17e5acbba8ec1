package app.fragments

import kotlinx.coroutines.CoroutineScope

/** The playlist load that PlayListViewPagerFragment launches on each resume (PlaylistLoader.kt). */
class LoadPlaylistsCoroutine(val fragment: PlayListViewPagerFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.loadPlaylists()
}
