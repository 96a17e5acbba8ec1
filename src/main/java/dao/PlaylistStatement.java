/*
 * Supplies the SQL text for one shared Room statement. kind is fixed at construction, so an
 * instance always prepares the same query. The cross-ref DAO uses kinds 2 and 3.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The update and delete statements of the playlist and cross-ref DAOs, picked by kind. */
public final class PlaylistStatement extends SharedSQLiteStatement {
    public final int kind;

    public PlaylistStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0:
                return "UPDATE playlist_table SET playlistName = ? WHERE playlistId = ?";
            case 1:
                return "DELETE FROM playlist_table WHERE playlistId = ?";
            case 2:
                return "DELETE FROM playlist_video_cross_ref WHERE playlistId = ?";
            // Any kind other than 0, 1 or 2 falls through to this two-argument delete. For kind 3,
            // playlistId binds at placeholder 1 and videoId at placeholder 2.
            default:
                return "DELETE FROM playlist_video_cross_ref WHERE playlistId = ? AND videoId = ?";
        }
    }
}
