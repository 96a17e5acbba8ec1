/*
 * Gives Room the layout of the video database and the hooks it calls around opening. It creates
 * and drops the four app tables and forwards create, open and destructive-migration events to the
 * database's registered callbacks. Room calls createAllTables for a new file, dropAllTables when
 * it discards data on a version change, and onValidateSchema after creation or migration. A false
 * validation result reports the first mismatching table with its expected and found layouts.
 */
package app.videodb;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase_Impl;

public final class VideoDatabaseOpenHelper extends RoomOpenHelper.Delegate {
    public final VideoDatabase_Impl database;

    public VideoDatabaseOpenHelper(VideoDatabase_Impl database) {
        // Room compares this schema version with the one stored in the file to choose between
        // creation, migration, or dropping and recreating the tables.
        super(3);
        this.database = database;
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase db) {
        // Column types and NOT NULL marks here must agree with the Column entries in
        // onValidateSchema, or validation fails right after creation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoPath` TEXT NOT NULL, `date` TEXT NOT NULL, `duration` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `all_video_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` INTEGER, `videoName` TEXT, `videoPath` TEXT, `videoDuration` INTEGER NOT NULL, `folderPath` TEXT, `videoFolderPath` TEXT, `videoSize` INTEGER NOT NULL, `videoDate` TEXT, `videoWidth` INTEGER NOT NULL, `videoHeight` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_table` (`playlistId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistName` TEXT NOT NULL)");
        // The composite key lets a video appear once per playlist; inserting the same playlistId
        // and videoId pair twice violates the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_video_cross_ref` (`playlistId` INTEGER NOT NULL, `videoId` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `videoId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash that Room checks on each open; a file whose stored hash
        // differs from the compiled schema is refused rather than used with the wrong layout.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e768ba0362f8c03b44cbbe79d1276cf')");
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // room_master_table is kept here; createAllTables, which runs after the drop, rewrites its
        // row.
        db.execSQL("DROP TABLE IF EXISTS `video_table`");
        db.execSQL("DROP TABLE IF EXISTS `all_video_table`");
        db.execSQL("DROP TABLE IF EXISTS `playlist_table`");
        db.execSQL("DROP TABLE IF EXISTS `playlist_video_cross_ref`");
        List callbacks = VideoDatabase_Impl.getCallbacks(this.database);
        // With a null list, no callback hears about the destructive migration.
        if (callbacks != null) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onDestructiveMigration(db);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase db) {
        // Runs after createAllTables on a new file, so callbacks see the tables already created.
        List callbacks = VideoDatabase_Impl.getCallbacksList(this.database);
        if (callbacks != null) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onCreate(db);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase db) {
        VideoDatabase_Impl database = this.database;
        // The handle is stored and the invalidation tracker set up before any callback runs, so
        // queries a callback issues go through a ready database.
        VideoDatabase_Impl.setDatabase(database, db);
        database.internalInitInvalidationTracker(db);
        List callbacks = VideoDatabase_Impl.getCallbacksSnapshot(database);
        if (callbacks != null) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onOpen(db);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before migration steps touch the tables; none of the
        // tables created here is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Tables are checked in turn: the expected TableInfo built from these Column entries is
        // compared with TableInfo.read of the live file. The first mismatch returns a failure
        // naming the table, its entity class and both layouts.
        HashMap videoColumns = new HashMap(4);
        // Column arguments give the name, the SQL type, the not-null flag and the primary-key
        // position, which is 0 for non-key columns.
        videoColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        videoColumns.put("videoPath", new TableInfo.Column("videoPath", "TEXT", true, 0, null, 1));
        videoColumns.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        videoColumns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        // Empty sets assert that the table has no foreign keys and no indices.
        HashSet videoForeignKeys = new HashSet(0);
        HashSet videoIndices = new HashSet(0);
        TableInfo videoInfo = new TableInfo("video_table", videoColumns, videoForeignKeys, videoIndices);
        TableInfo videoFound = TableInfo.read(db, "video_table");
        if (!videoInfo.equals(videoFound)) {
            return new RoomOpenHelper.ValidationResult(false, "video_table(videoplayer.movies.videoeditor.hd.dataBase.table.VideoEntity).\n Expected:\n" + videoInfo + "\n Found:\n" + videoFound);
        }
        HashMap allVideoColumns = new HashMap(11);
        allVideoColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // videoId is nullable because its CREATE column lacks NOT NULL, while videoDuration,
        // videoSize, videoWidth and videoHeight carry it.
        allVideoColumns.put("videoId", new TableInfo.Column("videoId", "INTEGER", false, 0, null, 1));
        allVideoColumns.put("videoName", new TableInfo.Column("videoName", "TEXT", false, 0, null, 1));
        allVideoColumns.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0, null, 1));
        allVideoColumns.put("videoDuration", new TableInfo.Column("videoDuration", "INTEGER", true, 0, null, 1));
        allVideoColumns.put("folderPath", new TableInfo.Column("folderPath", "TEXT", false, 0, null, 1));
        allVideoColumns.put("videoFolderPath", new TableInfo.Column("videoFolderPath", "TEXT", false, 0, null, 1));
        allVideoColumns.put("videoSize", new TableInfo.Column("videoSize", "INTEGER", true, 0, null, 1));
        allVideoColumns.put("videoDate", new TableInfo.Column("videoDate", "TEXT", false, 0, null, 1));
        allVideoColumns.put("videoWidth", new TableInfo.Column("videoWidth", "INTEGER", true, 0, null, 1));
        allVideoColumns.put("videoHeight", new TableInfo.Column("videoHeight", "INTEGER", true, 0, null, 1));
        HashSet allVideoForeignKeys = new HashSet(0);
        HashSet allVideoIndices = new HashSet(0);
        TableInfo allVideoInfo = new TableInfo("all_video_table", allVideoColumns, allVideoForeignKeys, allVideoIndices);
        TableInfo allVideoFound = TableInfo.read(db, "all_video_table");
        if (!allVideoInfo.equals(allVideoFound)) {
            return new RoomOpenHelper.ValidationResult(false, "all_video_table(videoplayer.movies.videoeditor.hd.dataBase.table.AllVideoEntity).\n Expected:\n" + allVideoInfo + "\n Found:\n" + allVideoFound);
        }
        HashMap playlistColumns = new HashMap(2);
        playlistColumns.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 1, null, 1));
        playlistColumns.put("playlistName", new TableInfo.Column("playlistName", "TEXT", true, 0, null, 1));
        HashSet playlistForeignKeys = new HashSet(0);
        HashSet playlistIndices = new HashSet(0);
        TableInfo playlistInfo = new TableInfo("playlist_table", playlistColumns, playlistForeignKeys, playlistIndices);
        TableInfo playlistFound = TableInfo.read(db, "playlist_table");
        if (!playlistInfo.equals(playlistFound)) {
            return new RoomOpenHelper.ValidationResult(false, "playlist_table(videoplayer.movies.videoeditor.hd.dataBase.table.PlaylistEntity).\n Expected:\n" + playlistInfo + "\n Found:\n" + playlistFound);
        }
        HashMap crossRefColumns = new HashMap(2);
        crossRefColumns.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 1, null, 1));
        // Key positions 1 and 2 mirror PRIMARY KEY(playlistId, videoId); swapping them would no
        // longer match the file.
        crossRefColumns.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 2, null, 1));
        HashSet crossRefForeignKeys = new HashSet(0);
        HashSet crossRefIndices = new HashSet(0);
        TableInfo crossRefInfo = new TableInfo("playlist_video_cross_ref", crossRefColumns, crossRefForeignKeys, crossRefIndices);
        TableInfo crossRefFound = TableInfo.read(db, "playlist_video_cross_ref");
        if (!crossRefInfo.equals(crossRefFound)) {
            return new RoomOpenHelper.ValidationResult(false, "playlist_video_cross_ref(videoplayer.movies.videoeditor.hd.dataBase.table.PlaylistVideoCrossRef).\n Expected:\n" + crossRefInfo + "\n Found:\n" + crossRefFound);
        }
        // All four tables matched, and success carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
