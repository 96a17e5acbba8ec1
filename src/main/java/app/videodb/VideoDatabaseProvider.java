/*
 * Hands out one Room VideoDatabase file named video_database, kept in VideoDatabase.instance. The
 * first call that finds no instance builds it under this provider's lock from the application
 * context, and later calls return the stored one.
 */
package app.videodb;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase;

public final class VideoDatabaseProvider {
    public final VideoDatabase getDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        VideoDatabase videoDatabase = VideoDatabase.instance;
        if (videoDatabase == null) {
            synchronized (this) {
                // The application context outlives any Activity a caller passes, so the shared
                // database holds no short-lived context.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(applicationContext, VideoDatabase.class, "video_database");
                // When the schema version changes with no migration path, Room drops and rebuilds
                // the tables, losing stored videos and playlists.
                VideoDatabase database = (VideoDatabase) databaseBuilder.fallbackToDestructiveMigration().build();
                VideoDatabaseProvider provider = VideoDatabase.provider;
                VideoDatabase.instance = database;
                videoDatabase = database;
            }
        }
        return videoDatabase;
    }
}
