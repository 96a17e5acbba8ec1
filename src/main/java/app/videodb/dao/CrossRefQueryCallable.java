/*
 * Runs a prepared Room query and reads its first column as a boolean, then closes the cursor and
 * releases the query in finally.
 */
package app.videodb.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import dao.PlaylistVideoCrossRefDao;

import java.util.concurrent.Callable;

/** Runs a COUNT query on playlist_video_cross_ref (kind 0) and tells whether it found a row. */
public final class CrossRefQueryCallable implements Callable<Object> {
    public final PlaylistVideoCrossRefDao dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public CrossRefQueryCallable(PlaylistVideoCrossRefDao dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(dao.getDatabase(), query, false, null);
        try {
            // An empty cursor gives false. Otherwise a first value of 0 gives false and 3 gives
            // true.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
            // A released query goes back to Room's pool, so call must run only once.
            query.release();
        }
    }
}
