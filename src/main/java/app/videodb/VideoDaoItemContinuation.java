package app.videodb;

import java.util.Iterator;

import app.media.VideoItem2;

/**
 * Holds updateItems' saved locals, including the iterator and current item, while it is suspended.
 */
public final class VideoDaoItemContinuation extends d7.c_2 {
    public final PlaylistRepository dao;
    public Iterator iterator;
    public VideoItem2 item;
    public PlaylistRepository owner;
    public Object result;
    public int stateFlags;

    public VideoDaoItemContinuation(PlaylistRepository dao, b7.e_2 d) {
        super(d);
        this.dao = dao;
    }

    @Override // d7.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so the null argument gives way to the saved state.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.dao.updateItems(null, this);
    }
}
