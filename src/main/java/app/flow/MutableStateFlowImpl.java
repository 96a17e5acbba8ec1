/*
 * Mutable state holder whose value lives in a volatile field accessed through an atomic field
 * updater. Null is stored as the nullStatus marker, and getValue maps it back to null. updateState
 * skips equal values and uses the sequence counter to fold overlapping updates into the one
 * already running.
 */
package app.flow;

import symbols.StatusKind;

import kotlin.jvm.internal.Intrinsics;

import flowcore.SharedFlowBase;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class MutableStateFlowImpl extends SharedFlowBase implements MutableStateFlow, SharedFlow {

    /**
     * An even value means no update is in progress; an odd value means one is running.
     */
    public int sequence;
    private volatile Object _state;

    public static final AtomicReferenceFieldUpdater stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(MutableStateFlowImpl.class, Object.class,
                    "_state");

    public MutableStateFlowImpl(Object value) {
        this._state = value;
    }

    @Override
    public final Object getValue() {
        StatusKind status = nullStatus;
        AtomicReferenceFieldUpdater updater = stateUpdater;
        Object value = updater.get(this);
        Object result = (value == status ? null : value);
        return result;
    }


    @Override
    public final void emit(Object value) {
        this.updateState(value);
    }

    public final void updateState(Object value) {
        if (value == null) value = nullStatus;
        int curSequence;
        synchronized (this) {
            if (Intrinsics.areEqual(stateUpdater.get(this), value)) return; // Don't update, nothing to do
            stateUpdater.set(this, value);
            int current = this.sequence;
            if ((current & 1) == 0) {
                curSequence = current + 1;
                this.sequence = curSequence;
            } else {
                // Another update is running, so adding 2 keeps the count odd and signals a change
                // that the running update sees in its loop.
                curSequence = current + 2;
                this.sequence = curSequence;
                return;
            }
        }
        // Example: A moves 0 to 1, and B meanwhile moves 1 to 3 and returns; A sees 3 instead of
        // 1, takes 3, then matches and ends at 4.
        while (true) {
            synchronized (this) {
                int latest = this.sequence;
                if (latest == curSequence) {
                    latest++;
                    this.sequence = latest;
                    break;
                }
                curSequence = latest;
            }
        }
    }
}
