package app.fragments

import entities.PlaylistEntity

/**
 * Returns every playlist row; loadPlaylists calls it on Dispatchers.IO.
 */
internal suspend fun PlaylistFragment.queryPlaylists(): List<PlaylistEntity> {
    return playlistDao.getAllPlaylists()
}
