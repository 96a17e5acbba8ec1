/*
 * Picks the SQL for one shared Room statement by kind, which is fixed at construction. AllVideoDao
 * uses kinds 1, 2 and 3. Kind 0 deletes a history row by its id.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The update and delete statements of the history and all-video DAOs, picked by kind. */
public final class VideoStatement extends SharedSQLiteStatement {
    public final int kind;

    public VideoStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM video_table WHERE id = ?";
            case 1:
                return "UPDATE all_video_table SET videoName = ? WHERE videoId = ?";
            case 2:
                return "UPDATE all_video_table SET videoPath = ? WHERE videoId = ?";
            // Any kind above 2, or a negative kind, falls through to the all-video delete.
            default:
                return "DELETE FROM all_video_table WHERE videoId = ?";
        }
    }
}
