package videoplayer.movies.videoeditor.hd.dataBase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.videodb.VideoDatabaseProvider;

import dao.AllVideoDao;
import dao.PlaylistDao;
import dao.PlaylistVideoCrossRefDao;
import dao.VideoDao;

import entities.PlaylistEntity;
import entities.PlaylistVideoCrossRef;
import entities.VideoEntity;
import entities.VideoInfo;

/**
 * Changing any of these entities requires raising the version and supplying a migration. With
 * exportSchema false, no schema file is written.
 */
@Database(entities = {VideoEntity.class, VideoInfo.class, PlaylistEntity.class, PlaylistVideoCrossRef.class}, version = 3, exportSchema = false)
public abstract class VideoDatabase extends RoomDatabase {
    public static final VideoDatabaseProvider migrations = new VideoDatabaseProvider();
    // volatile, so an instance written by one thread is seen fully by others.
    public static volatile VideoDatabase instance;

    public abstract VideoDao playlistVideoDao();

    public abstract AllVideoDao videoDao();

    public abstract PlaylistDao allVideoDao();

    public abstract PlaylistVideoCrossRefDao playlistDao();
}
