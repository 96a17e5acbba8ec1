/*
 * Entry points that each launch one coroutine in the ViewModel's scope on the IO dispatcher and
 * hand their arguments to a separate lambda that does the repository work. None of them returns a
 * result or waits for the work to finish. Work still running is cancelled when the ViewModel is
 * cleared, because it belongs to viewModelScope.
 */
package app.media;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.videodb.PlaylistRepository;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class VideoEditViewModel extends ViewModel {
    public final PlaylistRepository repository;

    public VideoEditViewModel(PlaylistRepository playlistRepository) {
        this.repository = playlistRepository;
        new MutableLiveData();
    }

    public final void updateVideo(int i, long id, String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "videoPath");
        // Only videoPath is null-checked; the second string may be null and is passed through as
        // is.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateVideoLambda(this, str, i, str2, id));
    }

    public final void moveVideo(String str, long originalVideoId) {
        Intrinsics.checkNotNullParameter(str, "newVideoPath");
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new MoveVideoLambda(this, originalVideoId, str));
    }

    public final void addVideosToPlaylist(long playlistId, List<Long> videoIds) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PlaylistVideosLambda(this, 0, playlistId, videoIds));
    }

    /** A video deleted from the device leaves all videos, so no playlist shows it. */
    public final void updateVideoDate(long videoId) {
        // Uses the same lambda as addVideosToPlaylist but with mode 1 instead of 0. The video id
        // takes the playlist-id slot, and the id list is empty.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PlaylistVideosLambda(this, 1, videoId, Collections.<Long>emptyList()));
    }
}
