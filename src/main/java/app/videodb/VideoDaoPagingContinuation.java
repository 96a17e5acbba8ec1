package app.videodb;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds addVideosToPlaylist's saved locals while it is suspended, so it can continue where it stopped.
 */
public final class VideoDaoPagingContinuation extends ContinuationImpl {
    public final PlaylistRepository dao;
    public Iterator iterator;
    public long limit;
    public PlaylistRepository owner;
    public Object result;
    public int stateFlags;
    public long offset;

    public VideoDaoPagingContinuation(PlaylistRepository dao, Continuation d) {
        super(d);
        this.dao = dao;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so addVideosToPlaylist's placeholder arguments give way to the saved
        // fields.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.dao.addVideosToPlaylist(0L, null, this);
    }
}
