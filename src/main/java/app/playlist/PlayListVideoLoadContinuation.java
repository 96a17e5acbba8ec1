/*
 * Continuation object that resumes PlayListVideoSelectionActivity.lookupPlaylistId after a
 * suspension. It keeps the activity, the last resumed value and a state label. invokeSuspend saves
 * the value, marks the label and re-enters lookupPlaylistId with itself, passing null as the
 * second argument.
 */
package app.playlist;

import app.coroutine.ContinuationImpl;

import kotlin.coroutines.Continuation;

import videoplayer.movies.videoeditor.hd.activities.playList.PlayListVideoSelectionActivity;

public final class PlayListVideoLoadContinuation extends ContinuationImpl {
    public Object result;
    public final PlayListVideoSelectionActivity activity;
    public int label;

    public PlayListVideoLoadContinuation(PlayListVideoSelectionActivity playListVideoSelectionActivity, Continuation continuation) {
        super(continuation);
        this.activity = playListVideoSelectionActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of the label to flag a resumed call.
        this.label |= Integer.MIN_VALUE;
        return PlayListVideoSelectionActivity.lookupPlaylistId(this.activity, null, this);
    }
}
