/*
 * Declares the Room database over four entity tables at schema version 3, without schema export.
 * Callers get the instance through the static provider, and the three static getters all delegate
 * to the same provider call. The DAO accessors are abstract and are filled in by
 * VideoDatabase_Impl. The static helpers expose RoomDatabase's protected callback list and
 * database field to code outside the subclass.
 */
package videoplayer.movies.videoeditor.hd.dataBase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.models.VideoInfo;
import app.videodb.entity.PlaylistVideoCrossRef;

import app.videodb.VideoDatabaseProvider;

import dao.AllVideoDao;
import dao.PlaylistDao;
import dao.PlaylistVideoCrossRefDao;
import dao.VideoDao;

import entities.PlaylistEntity;

import java.util.List;

@Database(entities = {VideoEntity.class, VideoInfo.class, PlaylistEntity.class, PlaylistVideoCrossRef.class}, version = 3, exportSchema = false)
public abstract class VideoDatabase extends RoomDatabase {
    public static final VideoDatabaseProvider provider = new VideoDatabaseProvider();
    public static volatile VideoDatabase instance;

    public abstract VideoDao videoDao();

    public abstract AllVideoDao allVideoDao();

    public abstract PlaylistDao playlistDao();

    public abstract PlaylistVideoCrossRefDao playlistVideoCrossRefDao();

    // An alias that returns the same DAO as playlistVideoCrossRefDao.
    public PlaylistVideoCrossRefDao playlistVideoDao() {
        return playlistVideoCrossRefDao();
    }

    // getDatabase, getInstance and getVideoDatabaseProvider are interchangeable, since each
    // returns whatever provider.getDatabase gives for the context.
    public static VideoDatabase getDatabase(Context context) {
        return provider.getDatabase(context);
    }

    public static VideoDatabase getInstance(Context context) {
        return provider.getDatabase(context);
    }

    public static VideoDatabase getVideoDatabaseProvider(Context context) {
        return provider.getDatabase(context);
    }

    // All three callback getters return the same mCallbacks list, not a copy, so changes made
    // through one are seen by the others.
    public static List<? extends RoomDatabase.Callback> getCallbacks(VideoDatabase database) {
        return database.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksList(VideoDatabase database) {
        return database.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksSnapshot(VideoDatabase database) {
        return database.mCallbacks;
    }

    public static void setDatabase(VideoDatabase database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
    }

    // The override only calls super, but it makes the protected method public so it can be reached
    // outside the class.
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }
}
