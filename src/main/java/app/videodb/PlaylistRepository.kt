package app.videodb

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import app.videodb.dao.AllVideoDao
import app.videodb.dao.AllVideoQueryCallable
import app.videodb.dao.CrossRefQueryCallable
import app.videodb.dao.PlaylistDao
import app.videodb.dao.PlaylistVideoCrossRefDao
import app.videodb.dao.VideoDao
import app.videodb.dao.VideoDaoCallable
import app.videodb.dao.VideoDaoImpl
import app.videodb.entity.PlaylistDaoAction
import app.videodb.entity.PlaylistVideoCrossRef
import app.videodb.entity.VideoEntity
import app.videoitem.VideoItem2
import f3.f0_2

class PlaylistRepository(val videoDao: VideoDao,
                         val allVideoDao: AllVideoDao,
                         val playlistDao: PlaylistDao,
                         val playlistVideoCrossRefDao: PlaylistVideoCrossRefDao
)
 {

    suspend fun insertMissingVideos(videos: List<VideoItem2>){
        videos.forEach { video ->
            val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM all_video_table WHERE videoId = ?", 1)
            query.bindLong(1, video.videoId)
            val signal = DBUtil.createCancellationSignal()
            // This is a read, so no transaction is used. The signal lets a cancelled coroutine
            // cancel the query.
            val count = CoroutinesRoom.execute(allVideoDao.database as RoomDatabase, false, signal, AllVideoQueryCallable(allVideoDao, query, 1)) as Number
            val exists = count.toInt() > 0
            // Videos are checked one by one. A videoId repeated in the input is inserted once,
            // because later checks see the earlier insert.
            if (!exists) {
                val entity = VideoEntity(0L, video.videoId, video.title, video.description, video.length, video.views, video.imgUrl, video.likes, video.dislikes, video.list, video.downloadAllow)
                CoroutinesRoom.execute(allVideoDao.database as RoomDatabase, true, f0_2(allVideoDao, entity, 3))
            }
        }
    }


    suspend fun ensurePlaylistEntry(name: String, prettyName: String, playlistId: Long) {
        // Entries are matched by name after loading every entry.
        val existing = (videoDao as VideoDaoImpl).getAll().firstOrNull { it.name == name }
        if (existing == null) {
            val entry = PlaylistDaoAction(name, prettyName, 0L, playlistId)
            val dao = videoDao as VideoDaoImpl
            CoroutinesRoom.execute(dao.database, true, VideoDaoCallable(dao, entry, 0))
            return
        }
        // Replace the existing entry: remove it, then insert it again under a fresh id
        (videoDao as VideoDaoImpl).delete(existing)
        existing.id = 0L
        val dao = videoDao as VideoDaoImpl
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
            val signal = DBUtil.createCancellationSignal()
            // A pair already linked is skipped. Duplicate ids in the input therefore add a single
            // cross-ref, because each insert finishes before the next check.
            val exists = CoroutinesRoom.execute(playlistVideoCrossRefDao.database as RoomDatabase, false, signal, CrossRefQueryCallable(playlistVideoCrossRefDao, query, 0)) as Boolean

            if (!exists) {
                val crossRef = PlaylistVideoCrossRef(playlistId, videoId)
                CoroutinesRoom.execute(playlistVideoCrossRefDao.database as RoomDatabase, true, f0_2(playlistVideoCrossRefDao, crossRef, 6))
            }
        }
    }
}
