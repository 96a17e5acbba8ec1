/*
 * Inserts one VideoEntity through the VideoDao's DaoHelper in a manual transaction on the DAO's
 * own database, then returns Unit.
 */
package app.videodb.dao;

import dao.VideoDao;

import java.util.concurrent.Callable;

import kotlin.Unit;

import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity;

/** Inserts a history row (kind 0) in a transaction. */
public final class VideoDaoCallable implements Callable<Object> {
    public final VideoDao dao;
    public final VideoEntity entity;
    public final int kind;

    public VideoDaoCallable(VideoDao dao, VideoEntity entity, int kind) {
        this.dao = dao;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public Object call() {
        dao.database.beginTransaction();
        try {
            dao.daoHelper.insert(entity);
            // Reached only when insert returns. A throw skips it, and endTransaction in finally
            // rolls the insert back.
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
