/*
 * Coroutine body that reads the bucket id and bucket name of every external video, newest first,
 * and builds folder entries with counts. Two insertion-ordered maps share the bucket key: one
 * keeps the FolderModel made from the first row seen for each bucket, and the other counts rows.
 * After the cursor is closed, the counts are copied into the models, which are returned as a list
 * in first-seen order. Folders are therefore ordered by their newest video.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.coroutine.TwoArgLambda;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import videoplayer.movies.videoeditor.hd.models.FolderModel;

/**
 * Groups every external video by bucket_id and returns one FolderModel per folder, each carrying
 * its video count.
 */
public final class FolderLoader extends TwoArgLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final VideoListViewModel viewModel;

    public FolderLoader(Context context, Continuation continuation, VideoListViewModel videoListViewModel) {
        super(continuation);
        this.context = context;
        this.viewModel = videoListViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FolderLoader(this.context, continuation, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FolderLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String[] strArr = {"bucket_id", "bucket_display_name"};
        Uri externalContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor query = this.context.getContentResolver().query(externalContentUri, strArr, null, null, "date_added DESC");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        if (query != null) {
            try {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("bucket_id");
                // The name column is looked up with getColumnIndex, so if it is absent the lookup
                // gives -1 and the name is null instead of an exception being thrown. bucket_id,
                // by contrast, is required.
                int columnIndex = query.getColumnIndex("bucket_display_name");
                while (query.moveToNext()) {
                    String string = query.getString(columnIndexOrThrow);
                    String string2 = columnIndex != -1 ? query.getString(columnIndex) : null;
                    String str = "Default";
                    // The match is case-sensitive: a name containing WhatsApp anywhere gets that
                    // type, and all others get Default. Only the first row of a bucket decides the
                    // type.
                    if (string2 != null && StringsKt.contains(string2, "WhatsApp", false)) {
                        str = "WhatsApp";
                    }
                    if (string != null) {
                        if (!linkedHashMap.containsKey(string)) {
                            if (string2 == null) {
                                // The fallback name applies only when the entry is created; later
                                // rows for the same bucket never change it.
                                string2 = "Internal storage";
                            }
                            linkedHashMap.put(string, new FolderModel(string, string2, str));
                        }
                        Integer num = (Integer) linkedHashMap2.get(string);
                        // Trace: rows with buckets A, B, A give folder order A, B and counts A=2,
                        // B=1.
                        linkedHashMap2.put(string, Integer.valueOf((num != null ? num.intValue() : 0) + 1));
                    } else {
                        if (!linkedHashMap.containsKey("default_folder")) {
                            // All rows with no bucket_id are gathered under the fixed key
                            // default_folder.
                            linkedHashMap.put("default_folder", new FolderModel("default_folder", "Videos Not in Any Folder", "Default"));
                        }
                        Integer num2 = (Integer) linkedHashMap2.get("default_folder");
                        linkedHashMap2.put("default_folder", Integer.valueOf((num2 != null ? num2.intValue() : 0) + 1));
                    }
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(query, th);
                }
            }
            CloseableKt.closeFinally(query, null);
        }
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            String key = (String) entry.getKey();
            FolderModel videoEntity = (FolderModel) entry.getValue();
            Integer num3 = (Integer) linkedHashMap2.get(key);
            // Every key in the folder map received a count in the same loop pass, so data from
            // this query never reaches the 0 fallback.
            videoEntity.videoCount = num3 != null ? num3.intValue() : 0;
        }
        // An empty or null cursor gives an empty list.
        return CollectionsKt.toList(linkedHashMap.values());
    }
}
