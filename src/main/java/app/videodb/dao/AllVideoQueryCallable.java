/*
 * Runs a prepared Room query against the DAO's database and maps the cursor according to kind.
 * Kind 1 returns an Integer, and any other kind returns a list built row by row with
 * AllVideoDao.readVideoInfo. The query is released after the call, so each instance is meant for a
 * single call.
 */
package app.videodb.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import dao.AllVideoDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs a query on all_video_table: kind 0 returns the rows, kind 1 the count in the first column. */
public final class AllVideoQueryCallable implements Callable<Object> {
    public final AllVideoDao dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public AllVideoQueryCallable(AllVideoDao dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(dao.getDatabase(), query, false, null);
        try {
            // An empty result yields 0 rather than an exception.
            if (kind == 1) {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
            // The list is sized from the cursor's row count, so it does not grow while rows are
            // added.
            List<Object> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(AllVideoDao.readVideoInfo(cursor));
            }
            return rows;
        } finally {
            // Runs on both success and exception. The cursor is closed, and the RoomSQLiteQuery is
            // released and must not be reused.
            cursor.close();
            query.release();
        }
    }
}
