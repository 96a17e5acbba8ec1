/*
 * Reacts to content changes by reading the changed row and handing its id, display name and file
 * path to a background job. onChange queries the reported uri and reads only the first row. It
 * launches a VideoPathSaveJob, given this observer and the three values, on a scope owned by the
 * observer. The cursor is closed on both the normal and the failing path.
 */
package ads;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import dao.AllVideoDao;

import java.io.Closeable;

import kotlin.io.CloseableKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaStoreObserver extends ContentObserver {
    @NotNull
    public final Context context;
    @NotNull
    public final AllVideoDao videoDao;
    @NotNull
    public final CoroutineScope scope;

    public MediaStoreObserver(@Nullable Handler handler, @NotNull Context context, @NotNull AllVideoDao allVideoDao) {
        super(handler);
        this.context = context;
        this.videoDao = allVideoDao;
        // IO dispatcher for the save jobs; the SupervisorJob keeps one failing job from cancelling
        // the others launched on this scope.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
    }

    @Override
    public void onChange(boolean selfChange, @Nullable Uri uri) {
        super.onChange(selfChange, uri);
        if (uri != null) {
            Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                Closeable it = (Closeable) cursor;

                try {
                    Cursor cursor1 = (Cursor) it;
                    // A null uri, a null cursor or an empty result launches nothing;
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent,
                    // and the cursor is closed before it propagates.
                    if (cursor1.moveToFirst()) {
                        long videoId = cursor1.getLong(cursor1.getColumnIndexOrThrow("_id"));
                        String name = cursor1.getString(cursor1.getColumnIndexOrThrow("_display_name"));
                        String data = cursor1.getString(cursor1.getColumnIndexOrThrow("_data"));
                        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoPathSaveJob(this, videoId, name, data));
                    }
                } catch (Throwable error) {
                    CloseableKt.closeFinally(it, error);
                    throw error;
                }

                CloseableKt.closeFinally(it, (Throwable) null);
            }
        }
    }
}
