/*
 * Coroutine body that reads every video row from the MediaStore external content table and turns
 * each row into a VideoItem for the playlist selection activity. The sort key and direction become
 * the ORDER BY clause, and the cursor is walked row by row. Each item's selected flag is copied
 * from the activity adapter's selectedItems map, so earlier choices carry over into the new list.
 * create and invoke follow the two-argument coroutine lambda shape: invoke builds a fresh copy
 * with the completion continuation and runs invokeSuspend on it once.
 */
package app.playlist;

import android.database.Cursor;
import android.provider.MediaStore;

import app.coroutine.TwoArgLambda;
import app.videolist.SelectableVideoAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import model.VideoItem;

import videoplayer.movies.videoeditor.hd.activities.playList.PlayListVideoSelectionActivity;

public final class VideoQueryLoader extends TwoArgLambda implements Function2<Object, Object, Object> {
    /**
     * Sort key: 1 is date added, 2 is display name, 3 is size and 4 is duration. Any other value
     * falls back to date added, descending.
     */
    public final int sortBy;
    /**
     * Direction: 1 is descending and 2 is ascending. Any other value keeps the default ordering of
     * date added, descending.
     */
    public final int sortOrder;
    public final PlayListVideoSelectionActivity activity;

    public VideoQueryLoader(int sortBy, int sortOrder, Continuation continuation, PlayListVideoSelectionActivity playListVideoSelectionActivity) {
        super(continuation);
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.activity = playListVideoSelectionActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        VideoQueryLoader videoQueryLoader = new VideoQueryLoader(this.sortBy, this.sortOrder, continuation, this.activity);
        return videoQueryLoader;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The scope argument is cast, but create does not read it.
        VideoQueryLoader videoQueryLoader = (VideoQueryLoader) create((CoroutineScope) value, (Continuation) completion);
        return videoQueryLoader.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any query runs.
        ResultKt.throwOnFailure(result);
        String[] projection = {"_id", "_display_name", "_data", "duration", "bucket_display_name", "_size", "date_added"};
        int order = this.sortOrder;
        int by = this.sortBy;
        String orderBy = "date_added DESC";
        // Example: sortBy 3 with sortOrder 2 passes the first check and ends at "_size ASC".
        // sortBy 2 with sortOrder 5 matches no branch and keeps "date_added DESC".
        if (by != 1 || order != 1) {
            if (by == 1 && order == 2) {
                orderBy = "date_added ASC";
            } else if (by == 2 && order == 1) {
                orderBy = "_display_name DESC";
            } else if (by == 2 && order == 2) {
                orderBy = "_display_name ASC";
            } else if (by == 3 && order == 1) {
                orderBy = "_size DESC";
            } else if (by == 3 && order == 2) {
                orderBy = "_size ASC";
            } else if (by == 4 && order == 1) {
                orderBy = "duration DESC";
            } else if (by == 4 && order == 2) {
                orderBy = "duration ASC";
            }
        }
        PlayListVideoSelectionActivity playListVideoSelectionActivity = this.activity;
        // The query has no selection, so all external videos are returned. A null cursor gives an
        // empty list.
        Cursor cursorQuery = playListVideoSelectionActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
        ArrayList arrayList = new ArrayList();
        if (cursorQuery != null) {
            try {
                Cursor cursor = cursorQuery;
                // The sort settings are stored on each item as well as used for the query.
                int itemSortBy = this.sortBy;
                int itemSortOrder = this.sortOrder;
                while (cursor.moveToNext()) {
                    int idColumn = cursor.getColumnIndexOrThrow("_id");
                    long id = cursor.getLong(idColumn);
                    int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
                    String name = cursor.getString(nameColumn);
                    int pathColumn = cursor.getColumnIndexOrThrow("_data");
                    String path = cursor.getString(pathColumn);
                    int durationColumn = cursor.getColumnIndexOrThrow("duration");
                    long duration = cursor.getLong(durationColumn);
                    // The bucket column is looked up without throwing. A missing column or a null
                    // value gives "Internal storage" as the folder name.
                    int columnIndex = cursor.getColumnIndex("bucket_display_name");
                    String bucketName;
                    if (columnIndex == -1 || (bucketName = cursor.getString(columnIndex)) == null) {
                        bucketName = "Internal storage";
                    }
                    int sizeColumn = cursor.getColumnIndexOrThrow("_size");
                    long size = cursor.getLong(sizeColumn);
                    // Example: a date_added of 86400 becomes 86400000 ms, which formats as
                    // 02-Jan-1970 in a UTC time zone. The month name follows the default locale.
                    int dateColumn = cursor.getColumnIndexOrThrow("date_added");
                    // date_added is stored in seconds.
                    String dateAdded = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date(cursor.getLong(dateColumn) * 1000));
                    // A null name, path or date string throws here instead of reaching the
                    // VideoItem constructor.
                    Intrinsics.checkNotNull(name);
                    Intrinsics.checkNotNull(path);
                    Intrinsics.checkNotNull(dateAdded);
                    VideoItem videoItem = new VideoItem(id, name, path, duration, bucketName, size, dateAdded, itemSortBy, itemSortOrder);
                    SelectableVideoAdapter videoListAdapter2 = playListVideoSelectionActivity.adapter;
                    // The adapter must be set up before loading. Otherwise Kotlin's
                    // uninitialised-property exception is thrown, and the catch below closes the
                    // cursor.
                    if (videoListAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // A missing map entry and a stored false both give an unselected item. Only a
                    // stored TRUE marks the item selected.
                    videoItem.selected = Intrinsics.areEqual(videoListAdapter2.selectedItems.get(id), Boolean.TRUE);
                    arrayList.add(videoItem);
                }
            } catch (Throwable th) {
                // On failure the cursor is closed and the original exception is rethrown. The
                // normal path closes the cursor after the loop, so it is released either way.
                CloseableKt.closeFinally(cursorQuery, th);
                throw th;
            }
            CloseableKt.closeFinally(cursorQuery, null);
        }
        return arrayList;
    }
}
