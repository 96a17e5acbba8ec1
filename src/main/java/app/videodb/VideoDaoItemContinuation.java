/*
 * Lets PlaylistRepository.insertMissingVideos resume after it suspends. The coroutine machinery
 * calls invokeSuspend with the resumed value, which re-enters that method with this object as its
 * continuation.
 */
package app.videodb;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import videoplayer.movies.videoeditor.hd.models.VideoItem2;

/**
 * Holds insertMissingVideos' saved locals, including the iterator and current item, while it is suspended.
 */
public final class VideoDaoItemContinuation extends ContinuationImpl {
    public final PlaylistRepository dao;
    public Iterator iterator;
    public VideoItem2 item;
    public PlaylistRepository owner;
    public Object result;
    public int stateFlags;

    public VideoDaoItemContinuation(PlaylistRepository dao, Continuation d) {
        super(d);
        this.dao = dao;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        // The null argument stands in for the original one; the saved iterator and item hold the
        // loop's position instead.
        return this.dao.insertMissingVideos(null, this);
    }
}
