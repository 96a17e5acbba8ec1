/*
 * Coroutine body that queries the external video media store for the rows in one bucket, in a
 * caller-chosen order, and turns each row into a VideoItem2. create copies the captured bucket,
 * sort codes and context into a fresh instance bound to the given continuation. invoke runs that
 * instance straight through invokeSuspend, which finishes without suspending and returns the list.
 * A null bucket, or a null cursor from the resolver, yields an empty list.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.coroutine.TwoArgLambda;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;

public final class BucketVideoLoader extends TwoArgLambda implements Function2<Object, Object, Object> {
    /**
     * The bucket_id value bound to the query's single placeholder; it is also passed into each
     * VideoItem2 as the fifth argument.
     */
    public final String bucket;
    /**
     * Sort codes: field 1 is date added, 2 name, 3 size and 4 duration; order 1 is descending and
     * 2 is ascending.
     */
    public final int sortField;
    public final int sortOrder;
    public final Context context;

    public BucketVideoLoader(int i, int i2, Context context, String str, Continuation continuation) {
        super(continuation);
        this.bucket = str;
        this.sortField = i;
        this.sortOrder = i2;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BucketVideoLoader(this.sortField, this.sortOrder, this.context, this.bucket, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BucketVideoLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result carries a failure, before any query work starts.
        ResultKt.throwOnFailure(obj);
        ArrayList arrayList = new ArrayList();
        String str4 = this.bucket;
        if (str4 != null) {
            String[] strArr = {"_id", "_display_name", "_data", "duration", "bucket_display_name", "_size", "date_added"};
            String str5 = "date_added DESC";
            int sortField = this.sortField;
            int sortOrder = this.sortOrder;
            // (1, 1) keeps the default: newest first
            if (sortField != 1 || sortOrder != 1) {
                // Any pair outside the mapped ones, such as (5, 1) or (2, 3), keeps date_added
                // DESC. For example, (3, 2) gives _size ASC.
                if (sortField == 1 && sortOrder == 2) {
                    str5 = "date_added ASC";
                } else if (sortField == 2 && sortOrder == 1) {
                    str5 = "_display_name DESC";
                } else if (sortField == 2 && sortOrder == 2) {
                    str5 = "_display_name ASC";
                } else if (sortField == 3 && sortOrder == 1) {
                    str5 = "_size DESC";
                } else if (sortField == 3 && sortOrder == 2) {
                    str5 = "_size ASC";
                } else if (sortField == 4 && sortOrder == 1) {
                    str5 = "duration DESC";
                } else if (sortField == 4 && sortOrder == 2) {
                    str5 = "duration ASC";
                }
            }
            String[] selectionArgs = {str4};
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // The bucket is bound through selectionArgs, so the value never becomes part of the
            // SQL text.
            Cursor cursor = this.context.getContentResolver().query(uri, strArr, "bucket_id = ?", selectionArgs, str5);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // Column indexes are looked up on every row with getColumnIndexOrThrow. A
                        // missing column therefore throws, the catch path closes the cursor, and
                        // the error propagates.
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        long duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                        String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                        long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                        // date_added is stored in seconds while Date takes milliseconds, hence the
                        // factor 1000. The formatter is rebuilt for each row using the default
                        // locale.
                        String dateString = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
                                .format(new Date(1000 * dateAdded));
                        arrayList.add(new VideoItem2(id, displayName, path, duration, str4, bucketName, size, dateString, 0, 0));
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        // closeFinally closes the cursor and attaches any close failure to th as
                        // suppressed, so the original error is the one that gets thrown.
                        CloseableKt.closeFinally(cursor, th);
                    }
                }
                CloseableKt.closeFinally(cursor, null);
                return arrayList;
            }
        }
        return arrayList;
    }
}
