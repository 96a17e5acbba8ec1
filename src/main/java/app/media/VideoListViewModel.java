package app.media;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;
import videoplayer.movies.videoeditor.hd.models.VideoUpdateModel;

/**
 * Holds video list state as LiveData. fetchedVideos must be assigned before applyUpdates, or that
 * method throws.
 */
public final class VideoListViewModel extends AndroidViewModel {
    public List fetchedVideos;
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasError = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isEmpty = new MutableLiveData<>();
    public final MutableLiveData<List<VideoItem2>> videos = new MutableLiveData<>();
    public final MutableLiveData<List<videoplayer.movies.videoeditor.hd.models.FolderModel>> loadingMore = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Pair<Integer, Integer>> folderList = new MutableLiveData<>();
    /**
     * folders is the same LiveData object as folderList, not a separate one.
     */
    public final MutableLiveData<kotlin.Pair<Integer, Integer>> folders = folderList;
    public final MutableLiveData<Boolean> deleting = new MutableLiveData<>();
    public final MutableLiveData<Boolean> firstLoad = new MutableLiveData<>();
    public final MutableLiveData deletedVideos = new MutableLiveData();

    public VideoListViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.isLoading.setValue(Boolean.FALSE);
        this.hasError.setValue(Boolean.FALSE);
        this.isEmpty.setValue(Boolean.FALSE);
        this.videos.setValue(CollectionsKt.emptyList());
        this.deleting.setValue(Boolean.FALSE);
        this.firstLoad.setValue(Boolean.TRUE);
    }

    public final void loadVideos(Context context, int i, int i2) {
        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadVideosLambda(this, context, i, i2));
    }

    public final void startLoading() {
        this.isLoading.setValue(Boolean.TRUE);
    }

    /**
     * Action ordinal 0 removes the item with that path and ordinal 1 replaces it. Other actions
     * are skipped.
     */
    public final void applyUpdates(ArrayList arrayList) {
        for (VideoUpdateModel videoUpdateModel : (ArrayList<VideoUpdateModel>) arrayList) {
            int ordinal = videoUpdateModel.type.ordinal();
            String str = videoUpdateModel.path;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    continue;
                }
                List list = this.fetchedVideos;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fetchedVideos");
                    throw null;
                }
                Iterator it = list.iterator();
                Object obj;
                do {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                } while (!Intrinsics.areEqual(((VideoItem2) obj).path, str));
                VideoItem2 existing = (VideoItem2) obj;
                if (existing != null) {
                    VideoItem2 video = videoUpdateModel.video;
                    // The match is renamed in place and also swapped for the new object in a fresh
                    // list, so observers receive a new list instance.
                    existing.name = video.name;
                    List list2 = this.fetchedVideos;
                    if (list2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fetchedVideos");
                        throw null;
                    }
                    ArrayList updatedList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (VideoItem2 item : (Iterable<VideoItem2>) list2) {
                        // Every item with this path is replaced, not only the first.
                        if (Intrinsics.areEqual(item.path, str)) {
                            item = video;
                        }
                        updatedList.add(item);
                    }
                    this.fetchedVideos = updatedList;
                }
                continue;
            }
            List list3 = this.fetchedVideos;
            if (list3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fetchedVideos");
                throw null;
            }
            Iterator it2 = list3.iterator();
            // Only the first item with the path is removed. A path not in the list changes
            // nothing.
            int i2 = 0;
            while (true) {
                if (!it2.hasNext()) {
                    i2 = -1;
                    break;
                }
                if (Intrinsics.areEqual(((VideoItem2) it2.next()).path, str)) {
                    break;
                }
                i2++;
            }
            if (i2 != -1) {
                List list4 = this.fetchedVideos;
                if (list4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fetchedVideos");
                    throw null;
                }
                List mutableList = CollectionsKt.toMutableList((Collection) list4);
                mutableList.remove(i2);
                this.fetchedVideos = mutableList;
            }
        }
        List list5 = this.fetchedVideos;
        if (list5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fetchedVideos");
            throw null;
        }
        // Publishes once after all updates. setValue must run on the main thread.
        this.videos.setValue(list5);
    }
}
