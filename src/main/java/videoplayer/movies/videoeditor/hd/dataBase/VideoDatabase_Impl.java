/*
 * Implements the Room database's schema hooks and DAO creation. createOpenHelper wraps
 * VideoDatabaseOpenHelper in a RoomOpenHelper and builds the SQLite helper through the configured
 * factory. The invalidation tracker watches the four tables. clearAllTables empties those tables
 * in a single transaction and then compacts the file. Each DAO getter creates its DAO lazily and
 * only once, using double-checked locking on a volatile field.
 */
package videoplayer.movies.videoeditor.hd.dataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.videodb.VideoDatabaseOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.AllVideoDao;
import dao.PlaylistDao;
import dao.PlaylistStatement;
import dao.PlaylistVideoCrossRefDao;
import dao.PlaylistVideoDaoImpl;
import dao.VideoDao;
import dao.VideoStatement;

import persistence.DaoHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDatabase_Impl extends VideoDatabase {
    // These fields are volatile so that a DAO published inside the lock is fully visible to
    // threads that read it on the unlocked fast path.
    public volatile VideoDao _videoDao;
    public volatile AllVideoDao _allVideoDao;
    public volatile PlaylistDao _playlistDao;
    public volatile PlaylistVideoDaoImpl _playlistVideoDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper checks these two hash strings against the hash stored in the database
        // file when it opens, so they must stay in step with the entity schema.
        final RoomOpenHelper callback = new RoomOpenHelper(configuration, new VideoDatabaseOpenHelper(this), "9e768ba0362f8c03b44cbbe79d1276cf", "5139c1663864251d80465fb461cf6697");
        // The two false flags keep the database in the normal files directory and disallow data
        // loss during recovery.
        final SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, callback, false, false);
        final SupportSQLiteOpenHelper helper = configuration.sqliteOpenHelperFactory.create(helperConfiguration);
        return helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // With no shadow tables and no views, the tracker watches just the four named tables and
        // notifies observers when any of them change.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "video_table","all_video_table","playlist_table","playlist_video_cross_ref");
    }

    @Override
    public void clearAllTables() {
        // Clearing is blocking work, so a call from the main thread throws here.
        super.assertNotMainThread();
        final SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back, leaving all four tables as they were.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `video_table`");
            writableDatabase.execSQL("DELETE FROM `all_video_table`");
            writableDatabase.execSQL("DELETE FROM `playlist_table`");
            writableDatabase.execSQL("DELETE FROM `playlist_video_cross_ref`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs even after a failure and writes the WAL back into the main file.
            // VACUUM runs only outside a transaction because SQLite rejects it inside one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list because none of them needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(VideoDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AllVideoDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PlaylistDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PlaylistVideoCrossRefDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations exist, so moving between schema versions depends on migrations set up
        // elsewhere.
        return new ArrayList<>();
    }

    @Override
    public AllVideoDao allVideoDao() {
        // The lock is taken only while the DAO is still null; the second check inside it makes two
        // racing threads share one instance.
        if (_allVideoDao != null) {
            return _allVideoDao;
        } else {
            synchronized(this) {
                if(_allVideoDao == null) {
                    _allVideoDao = new AllVideoDao(this, 0);
                }
                return _allVideoDao;
            }
        }
    }

    @Override
    public PlaylistDao playlistDao() {
        if (_playlistDao != null) {
            return _playlistDao;
        } else {
            synchronized(this) {
                if(_playlistDao == null) {
                    // The DAO is fully wired before it is assigned to _playlistDao, so no thread
                    // sees it half set.
                    PlaylistDao dao = new PlaylistDao();
                    dao.database = this;
                    dao.daoHelper = new DaoHelper(dao, this, 9);
                    dao.renameStatement = new PlaylistStatement(this, 0);
                    dao.deleteStatement = new PlaylistStatement(this, 1);
                    dao.crossRefDeleteStatement = new PlaylistStatement(this, 2);
                    _playlistDao = dao;
                }
                return _playlistDao;
            }
        }
    }

    @Override
    public PlaylistVideoCrossRefDao playlistVideoCrossRefDao() {
        if (_playlistVideoDao != null) {
            return _playlistVideoDao;
        } else {
            synchronized(this) {
                if(_playlistVideoDao == null) {
                    _playlistVideoDao = new PlaylistVideoDaoImpl(this);
                }
                return _playlistVideoDao;
            }
        }
    }

    @Override
    public VideoDao videoDao() {
        if (_videoDao != null) {
            return _videoDao;
        } else {
            synchronized(this) {
                if(_videoDao == null) {
                    // As with the playlist DAO, all fields are set before publishing, and later
                    // calls return the same instance.
                    VideoDao dao = new VideoDao();
                    dao.database = this;
                    dao.daoHelper = new DaoHelper(dao, this, 7);
                    dao.deleteStatement = new VideoStatement(this, 0);
                    dao.nameStatement = new VideoStatement(this, 1);
                    dao.pathStatement = new VideoStatement(this, 2);
                    _videoDao = dao;
                }
                return _videoDao;
            }
        }
    }
}
