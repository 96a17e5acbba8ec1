/*
 * Resumes PlaylistRepository.ensurePlaylistEntry after a suspension, keeping its value, name and
 * timestamp in fields. invokeSuspend records the result, sets the sign bit of stateFlags, and
 * re-enters the method with null and zero placeholders.
 */
package app.videodb;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoDaoValueContinuation extends ContinuationImpl {
    public final PlaylistRepository dao;
    public PlaylistRepository owner;
    public Object result;
    public int stateFlags;
    public Object value;
    public String name;
    public long timestamp;

    public VideoDaoValueContinuation(PlaylistRepository dao, Continuation d) {
        super(d);
        this.dao = dao;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.dao.ensurePlaylistEntry(null, null, 0L, this);
    }
}
