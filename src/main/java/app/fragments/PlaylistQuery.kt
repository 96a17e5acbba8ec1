package app.fragments

import app.models.VideoInfo
import entities.PlaylistEntity

/**
 * Returns every playlist row; loadPlaylists calls it on Dispatchers.IO.
 */
internal suspend fun PlayListViewPagerFragment.queryPlaylists(): List<PlaylistEntity> {
    return playlistDao.getAllPlaylists()
}

/** Every row of all_video_table; loadPlaylists calls it on Dispatchers.IO. */
@Suppress("UNCHECKED_CAST")
internal suspend fun PlayListViewPagerFragment.queryVideos(): List<VideoInfo> = LoadAllVideosCoroutine(this).run() as List<VideoInfo>
