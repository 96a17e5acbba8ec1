package app.videodb.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import dao.PlaylistVideoCrossRefDao;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Removes every video of a playlist (kind 1) in a transaction. */
public final class CrossRefPlaylistCallable implements Callable<Object> {
    public final PlaylistVideoCrossRefDao dao;
    public final long playlistId;
    public final int kind;

    public CrossRefPlaylistCallable(PlaylistVideoCrossRefDao dao, long playlistId, int kind) {
        this.dao = dao;
        this.playlistId = playlistId;
        this.kind = kind;
    }

    @Override
    public Object call() {
        SupportSQLiteStatement statement = dao.getPlaylistStatement().acquire();
        statement.bindLong(1, playlistId);
        try {
            dao.getDatabase().beginTransaction();
            try {
                statement.executeUpdateDelete();
                dao.getDatabase().setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                dao.getDatabase().endTransaction();
            }
        } finally {
            dao.getPlaylistStatement().release(statement);
        }
    }
}
