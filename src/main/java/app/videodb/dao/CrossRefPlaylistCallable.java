/*
 * Wraps one VideoDaoKt.updateDelete call as a Callable. call binds the playlist id into the DAO's
 * playlist statement, passes the database, that statement and the binder to updateDelete, and
 * returns Unit.
 */
package app.videodb.dao;

import dao.PlaylistVideoCrossRefDao;
import dao.VideoDaoKt;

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
        VideoDaoKt.updateDelete(dao.getDatabase(), dao.getPlaylistStatement(), statement -> {
            // Index 1 is the only bound argument.
            statement.bindLong(1, playlistId);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
