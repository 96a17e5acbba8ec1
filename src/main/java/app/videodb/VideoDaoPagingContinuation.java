package app.videodb;

import java.util.Iterator;

/**
 * Holds loadPage's saved locals while it is suspended, so it can continue where it stopped.
 */
public final class VideoDaoPagingContinuation extends d7.c_2 {
    public final PlaylistRepository dao;
    public Iterator iterator;
    public long limit;
    public PlaylistRepository owner;
    public Object result;
    public int stateFlags;
    public long offset;

    public VideoDaoPagingContinuation(PlaylistRepository dao, b7.e_2 d) {
        super(d);
        this.dao = dao;
    }

    @Override // d7.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so loadPage's placeholder arguments give way to the saved
        // fields.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.dao.loadPage(0L, null, this);
    }
}
