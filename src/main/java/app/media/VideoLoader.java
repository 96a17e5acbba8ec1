/*
 * Coroutine body that queries every external video in a caller-chosen order and returns VideoItem2
 * entries for the rows whose file still exists on disk. create rebuilds the loader with the same
 * sort codes and context for a new continuation. invoke runs invokeSuspend directly, and it
 * completes without suspending. Each kept entry is tagged ad or normal by its position among the
 * kept entries, and a null cursor gives an empty list.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.coroutine.TwoArgLambda;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;

public final class VideoLoader extends TwoArgLambda implements Function2<Object, Object, Object> {
    /**
     * Sort codes: field 1 is date added, 2 name, 3 size and 4 duration; order 1 is descending and
     * 2 is ascending. Any other pair keeps date_added DESC.
     */
    public final int sortField;
    public final int sortOrder;
    public final Context context;

    public VideoLoader(int i, int i2, Context context, Continuation continuation) {
        super(continuation);
        this.sortField = i;
        this.sortOrder = i2;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VideoLoader(this.sortField, this.sortOrder, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        String[] strArr = {"_id", "_display_name", "_data", "duration", "bucket_display_name", "_size", "date_added"};
        String str2 = "date_added DESC";
        int sortOrder = this.sortOrder;
        int sortField = this.sortField;
        // (1, 1) keeps the default: newest first
        if (sortField != 1 || sortOrder != 1) {
            if (sortField == 1 && sortOrder == 2) {
                str2 = "date_added ASC";
            } else if (sortField == 2 && sortOrder == 1) {
                str2 = "_display_name DESC";
            } else if (sortField == 2 && sortOrder == 2) {
                str2 = "_display_name ASC";
            } else if (sortField == 3 && sortOrder == 1) {
                str2 = "_size DESC";
            } else if (sortField == 3 && sortOrder == 2) {
                str2 = "_size ASC";
            } else if (sortField == 4 && sortOrder == 1) {
                str2 = "duration DESC";
            } else if (sortField == 4 && sortOrder == 2) {
                str2 = "duration ASC";
            }
        }
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // There is no selection, so every video under the external content URI is returned.
        Cursor query = this.context.getContentResolver().query(uri, strArr, null, null, str2);
        List list = new ArrayList();
        if (query != null) {
            // Counts only kept rows, so skipped missing files do not shift the ad positions.
            int i = 0;
            try {
                while (query.moveToNext()) {
                    long id = query.getLong(query.getColumnIndexOrThrow("_id"));
                    String displayName = query.getString(query.getColumnIndexOrThrow("_display_name"));
                    String path = query.getString(query.getColumnIndexOrThrow("_data"));
                    long duration = query.getLong(query.getColumnIndexOrThrow("duration"));
                    String bucketName = query.getString(query.getColumnIndexOrThrow("bucket_display_name"));
                    long size = query.getLong(query.getColumnIndexOrThrow("_size"));
                    long dateAdded = query.getLong(query.getColumnIndexOrThrow("date_added"));
                    // date_added is in seconds, so it is multiplied by 1000 to give Date its
                    // milliseconds before formatting in the default locale.
                    String dateString = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date(dateAdded * 1000));
                    // Rows whose path no longer exists are dropped. A null path makes new File
                    // throw NullPointerException, which closes the cursor and propagates.
                    if (new File(path).exists()) {
                        // every tenth entry, starting at the seventh, is marked as an ad slot
                        list.add((i - 6) % 10 == 0
                                ? new VideoItem2(id, displayName, path, duration, path, bucketName, size, dateString, 0, 0, "ad")
                                : new VideoItem2(id, displayName, path, duration, path, bucketName, size, dateString, 0, 0, "normal"));
                        // Advances after the add, so the check above saw this entry's index.
                        // Java's % keeps the sign, so i=0 gives -6 (normal), while i=6 and i=16
                        // give 0 (ad).
                        i++;
                    }
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // closeFinally closes the cursor and adds any close failure to th as
                    // suppressed, so the original error is what propagates.
                    CloseableKt.closeFinally(query, th);
                }
            }
            CloseableKt.closeFinally(query, null);
            return list;
        }
        return list;
    }
}
