package persistence;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.models.VideoInfo;
import app.videodb.entity.PlaylistVideoCrossRef;
import entities.PlaylistEntity;
import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity;

/**
 * The insertion adapters of the four DAOs: kind 7 history, 3 all videos, 9 playlists, 6 cross
 * refs. An id of 0 lets SQLite choose the next id.
 */
public final class DaoHelper extends EntityInsertionAdapter<Object> {
    public final Object dao;
    public final int kind;

    public DaoHelper(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 7:
                return "INSERT OR ABORT INTO `video_table` (`id`,`videoPath`,`date`,`duration`) VALUES (nullif(?, 0),?,?,?)";
            case 3:
                return "INSERT OR ABORT INTO `all_video_table` (`id`,`videoId`,`videoName`,`videoPath`,`videoDuration`,`folderPath`,`videoFolderPath`,`videoSize`,`videoDate`,`videoWidth`,`videoHeight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 9:
                return "INSERT OR ABORT INTO `playlist_table` (`playlistId`,`playlistName`) VALUES (nullif(?, 0),?)";
            default:
                return "INSERT OR ABORT INTO `playlist_video_cross_ref` (`playlistId`,`videoId`) VALUES (?,?)";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 7: {
                VideoEntity video = (VideoEntity) entity;
                statement.bindLong(1, video.id);
                statement.bindString(2, video.path);
                statement.bindString(3, video.date);
                statement.bindLong(4, video.duration);
                return;
            }
            case 3: {
                VideoInfo video = (VideoInfo) entity;
                bindLong(statement, 1, video.getId());
                bindLong(statement, 2, video.getVideoId());
                bindString(statement, 3, video.getName());
                bindString(statement, 4, video.getPath());
                statement.bindLong(5, video.getDuration());
                bindString(statement, 6, video.getFolderPath());
                bindString(statement, 7, video.getFolderName());
                statement.bindLong(8, video.getSize());
                bindString(statement, 9, video.getDate());
                statement.bindLong(10, video.getWidth());
                statement.bindLong(11, video.getHeight());
                return;
            }
            case 9: {
                PlaylistEntity playlist = (PlaylistEntity) entity;
                statement.bindLong(1, playlist.getId());
                statement.bindString(2, playlist.getName());
                return;
            }
            default: {
                PlaylistVideoCrossRef crossRef = (PlaylistVideoCrossRef) entity;
                statement.bindLong(1, crossRef.getPlaylistId());
                statement.bindLong(2, crossRef.getVideoId());
            }
        }
    }

    private static void bindLong(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) statement.bindNull(index); else statement.bindLong(index, value);
    }

    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) statement.bindNull(index); else statement.bindString(index, value);
    }
}
