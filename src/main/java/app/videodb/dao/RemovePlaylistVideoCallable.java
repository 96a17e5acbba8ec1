/*
 * Binds a playlist id and a video id into the DAO's video statement and passes it, with the
 * database, to VideoDaoKt.updateDelete. call returns Unit.
 */
package app.videodb.dao;

import dao.PlaylistVideoCrossRefDao;
import dao.VideoDaoKt;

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
        VideoDaoKt.updateDelete(dao.getDatabase(), dao.getVideoStatement(), statement -> {
            // This order must match the statement's placeholders: playlist id first, video id
            // second.
            statement.bindLong(1, playlistId);
            statement.bindLong(2, videoId);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
