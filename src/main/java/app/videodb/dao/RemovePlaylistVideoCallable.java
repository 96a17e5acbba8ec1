package app.videodb.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import dao.PlaylistVideoCrossRefDao;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Removes one video from one playlist in a transaction. */
public final class RemovePlaylistVideoCallable implements Callable<Object> {
    public final PlaylistVideoCrossRefDao dao;
    public final long playlistId;
    public final long videoId;

    public RemovePlaylistVideoCallable(PlaylistVideoCrossRefDao dao, long playlistId, long videoId) {
        this.dao = dao;
        this.playlistId = playlistId;
        this.videoId = videoId;
    }

    @Override
    public Object call() {
        SupportSQLiteStatement statement = dao.getVideoStatement().acquire();
        statement.bindLong(1, playlistId);
        statement.bindLong(2, videoId);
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
            dao.getVideoStatement().release(statement);
        }
    }
}
