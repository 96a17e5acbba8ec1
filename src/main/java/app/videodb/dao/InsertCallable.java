/*
 * Inserts one entity through a DAO's DaoHelper inside a manual transaction. kind decides which DAO
 * type dao is cast to, and that DAO supplies both the database and the helper.
 */
package app.videodb.dao;

import androidx.room.RoomDatabase;

import dao.AllVideoDao;
import dao.PlaylistVideoCrossRefDao;

import java.util.concurrent.Callable;

import kotlin.Unit;

import persistence.DaoHelper;

/** Inserts an entity in a transaction: kind 3 a VideoInfo through AllVideoDao, kind 6 a cross ref. */
public final class InsertCallable implements Callable<Object> {
    public final Object dao;
    public final Object entity;
    public final int kind;

    public InsertCallable(Object dao, Object entity, int kind) {
        this.dao = dao;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public Object call() {
        RoomDatabase database;
        DaoHelper helper;
        // Any kind other than 3 takes the cross-ref branch. A dao whose class does not match kind
        // throws ClassCastException.
        if (kind == 3) {
            database = ((AllVideoDao) dao).getDatabase();
            helper = ((AllVideoDao) dao).getDaoHelper();
        } else {
            database = ((PlaylistVideoCrossRefDao) dao).getDatabase();
            helper = ((PlaylistVideoCrossRefDao) dao).getDaoHelper();
        }
        database.beginTransaction();
        try {
            helper.insert(entity);
            // If insert throws, this line is skipped and endTransaction rolls the insert back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
