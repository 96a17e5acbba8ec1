package dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import persistence.DaoHelper
import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity
import java.util.concurrent.Callable

/** The watch history (video_table); inserts go through daoHelper (VideoDaoCallable). */
class VideoDao {
    lateinit var database: RoomDatabase
    lateinit var daoHelper: DaoHelper
    lateinit var deleteStatement: VideoStatement
    lateinit var nameStatement: VideoStatement
    lateinit var pathStatement: VideoStatement

    suspend fun getHistoryVideos(): List<VideoEntity> =
        database.queryList("SELECT * FROM video_table ORDER BY id DESC") {
            VideoEntity(it.getString(it.getColumnIndexOrThrow("videoPath")), it.getString(it.getColumnIndexOrThrow("date")),
                it.getLong(it.getColumnIndexOrThrow("id")), it.getLong(it.getColumnIndexOrThrow("duration")))
        }

    suspend fun deleteVideo(video: VideoEntity) {
        database.runStatement(deleteStatement) { bindLong(1, video.id) }
    }
}

/** Runs a query off the main thread and maps each row with [read]. */
internal suspend fun <T> RoomDatabase.queryList(sql: String, vararg args: Any?, read: (Cursor) -> T): List<T> =
    CoroutinesRoom.execute(this, false, createCancellationSignal(), Callable<List<T>> {
        query(this, SimpleSQLiteQuery(sql, args), false, null).use { cursor ->
            val rows = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) rows.add(read(cursor))
            rows
        }
    })

/** Binds and runs one shared update/delete statement in a transaction, off the main thread. */
internal suspend fun RoomDatabase.runStatement(statement: SharedSQLiteStatement, bind: SupportSQLiteStatement.() -> Unit): Int =
    CoroutinesRoom.execute(this, true, Callable<Int> { updateDelete(statement, bind) })

/** Binds and runs one shared update/delete statement in a transaction, on the calling thread. */
fun RoomDatabase.updateDelete(statement: SharedSQLiteStatement, bind: SupportSQLiteStatement.() -> Unit): Int {
    val sqLiteStatement = statement.acquire()
    sqLiteStatement.bind()
    try {
        beginTransaction()
        try {
            val count = sqLiteStatement.executeUpdateDelete()
            setTransactionSuccessful()
            return count
        } finally {
            endTransaction()
        }
    } finally {
        statement.release(sqLiteStatement)
    }
}
