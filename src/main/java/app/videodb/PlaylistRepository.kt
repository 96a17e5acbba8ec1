/*
 * Writes videos, history entries, playlists and playlist-video links through Room DAOs, running
 * each DAO callable with CoroutinesRoom.execute. Most insert paths first run a COUNT query on the
 * same database and insert only when no matching row exists, handling one item at a time. The
 * check and the insert are separate executions.
 */
package app.videodb

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import dao.AllVideoDao
import app.videodb.dao.AllVideoQueryCallable
import app.videodb.dao.CrossRefQueryCallable
import dao.PlaylistDao
import dao.PlaylistVideoCrossRefDao
import dao.VideoDao
import app.videodb.dao.VideoDaoCallable
import app.videodb.entity.PlaylistVideoCrossRef
import app.models.VideoInfo
import entities.PlaylistEntity
import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import app.videodb.dao.InsertCallable

class PlaylistRepository(val videoDao: VideoDao,
                         val allVideoDao: AllVideoDao,
                         val playlistDao: PlaylistDao,
                         val playlistVideoCrossRefDao: PlaylistVideoCrossRefDao
)
 {

    suspend fun insertMissingVideos(videos: List<VideoItem2>){
        videos.forEach { video ->
            val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM all_video_table WHERE videoId = ?", 1)
            query.bindLong(1, video.id)
            val signal = createCancellationSignal()
            val count = CoroutinesRoom.execute(allVideoDao.database as RoomDatabase, false, signal, AllVideoQueryCallable(allVideoDao, query, 1)) as Number
            // Because each check runs after the previous insert, a video id repeated in the input
            // is inserted only once.
            val exists = count.toInt() > 0
            if (!exists) {
                // The entity copies the item's fields, with 0L as its first argument.
                val entity = VideoInfo(0L, video.id, video.name, video.path, video.duration, video.folderPath, video.folderName, video.size, video.date, video.width, video.height)
                CoroutinesRoom.execute(allVideoDao.database as RoomDatabase, true, InsertCallable(allVideoDao, entity, 3))
            }
        }
    }


    suspend fun ensurePlaylistEntry(name: String, prettyName: String, playlistId: Long) {
        // Loads every history row and filters in memory. A row matches when its path equals name,
        // and the first match wins.
        val existing = videoDao.getHistoryVideos().firstOrNull { it.path == name }
        if (existing == null) {
            val entry = VideoEntity(name, prettyName, 0L, playlistId)
            val dao = videoDao
            CoroutinesRoom.execute(dao.database, true, VideoDaoCallable(dao, entry, 0))
            return
        }
        // Replace the existing entry: remove it, then insert it again under a fresh id
        videoDao.deleteVideo(existing)
        existing.id = 0L
        val dao = videoDao
        CoroutinesRoom.execute(dao.database, true, VideoDaoCallable(dao, existing, 0))
    }

    suspend fun addVideosToPlaylist(playlistId: Long, videos: ArrayList<Long>) {


        videos.forEach { videoId ->
            // Check if the crossref already exists
            val query = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) FROM playlist_video_cross_ref WHERE playlistId = ? AND videoId = ?",
                2
            )
            query.bindLong(1, playlistId)
            query.bindLong(2, videoId)
            val signal = createCancellationSignal()
            // The callable's result is cast straight to Boolean. A pair already present, or
            // repeated in the input list, is skipped, so each playlist-video pair is stored once.
            val exists = CoroutinesRoom.execute(playlistVideoCrossRefDao.database as RoomDatabase, false, signal, CrossRefQueryCallable(playlistVideoCrossRefDao, query, 0)) as Boolean

            if (!exists) {
                val crossRef = PlaylistVideoCrossRef(playlistId, videoId)
                CoroutinesRoom.execute(playlistVideoCrossRefDao.database as RoomDatabase, true, InsertCallable(playlistVideoCrossRefDao, crossRef, 6))
            }
        }
    }

    /**
     * Returns whatever the DAO's insert returns, with no existence check.
     */
    suspend fun insertPlaylist(playlist: PlaylistEntity): Long = playlistDao.insertPlaylist(playlist)
}
