package app.media;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.common.Intrinsics;
import app.coroutine.builders.BuildersKt;
import app.scope.DispatcherProvider;
import app.videodb.PlaylistRepository;

public final class VideoEditViewModel extends ViewModel {
    public final PlaylistRepository repository;

    public VideoEditViewModel(PlaylistRepository playlistRepository) {
        this.repository = playlistRepository;
        new MutableLiveData();
    }

    public final void updateVideo(int i, long id, String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "videoPath");
        // Runs on the IO dispatcher within viewModelScope. Only videoPath is null-checked here.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), DispatcherProvider.IO, new UpdateVideoLambda(this, str, i, str2, id, null), 2);
    }

    public final void moveVideo(String str, long originalVideoId) {
        Intrinsics.checkNotNullParameter(str, "newVideoPath");
        // Runs on the IO dispatcher. Only newVideoPath is null-checked.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), DispatcherProvider.IO, new MoveVideoLambda(this, originalVideoId, str, null), 2);
    }
}
