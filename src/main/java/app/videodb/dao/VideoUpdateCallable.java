/*
 * Binds a string value and a video id into one of two AllVideoDao statements and passes it, with
 * the database, to VideoDaoKt.updateDelete. call returns Unit.
 */
package app.videodb.dao;

import dao.AllVideoDao;
import dao.VideoDaoKt;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Sets the name (kind 0) or the path (kind 1) of a media-store video in all_video_table, in a transaction. */
public final class VideoUpdateCallable implements Callable<Object> {
    public final AllVideoDao dao;
    public final String value;
    public final long videoId;
    public final int kind;

    public VideoUpdateCallable(AllVideoDao dao, String value, long videoId, int kind) {
        this.dao = dao;
        this.value = value;
        this.videoId = videoId;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // Only kind 0 picks the name statement. Every other kind, not just 1, picks the path
        // statement.
        VideoDaoKt.updateDelete(dao.getDatabase(), kind == 0 ? dao.getNameStatement() : dao.getPathStatement(), statement -> {
            statement.bindString(1, value);
            statement.bindLong(2, videoId);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
