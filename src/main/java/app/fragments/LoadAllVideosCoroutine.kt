/*
 * Runs "SELECT * FROM all_video_table", with no bound arguments, through Room's coroutine executor
 * on the DAO's database, outside a transaction. It returns whatever AllVideoQueryCallable builds
 * from the rows, and the cancellation signal lets Room stop the query if the coroutine is
 * cancelled.
 */
package app.fragments

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.videodb.dao.AllVideoQueryCallable

class LoadAllVideosCoroutine(val database: PlayListViewPagerFragment) {

    suspend fun run(): Any {
        val allVideoDao = database.allVideoDao
        val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM all_video_table", 0
        )
        val signal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(
            allVideoDao.database,
            false,
            signal,
            AllVideoQueryCallable(allVideoDao, query, 0)
        )
    }
}
