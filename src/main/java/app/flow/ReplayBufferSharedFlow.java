/*
 * Keeps the latest replay values in a power-of-two ring buffer addressed by absolute indices.
 * tryEmit stores each value at head plus queue size and drops the oldest once more than replay
 * values are held. It then moves minCollectorIndex and bufferEndIndex forward, and headIndex is
 * the smaller of the two. With replay 0 nothing is stored.
 */
package app.flow;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import flowcore.SharedFlowBase;

public final class ReplayBufferSharedFlow extends SharedFlowBase implements SharedFlow, MutableSharedFlow {

    public final int replay;
    public Object[] buffer;
    public long bufferEndIndex;
    public int queueSize;
    public long minCollectorIndex;

    public ReplayBufferSharedFlow(int replay, int extraBufferCapacity, int onBufferOverflow) {
        this.replay = replay;
    }

    @Override
    public final void emit(Object value) {
        tryEmit(value);
    }

    /**
     * Example with replay 1: after two emits, minCollectorIndex is 1 and bufferEndIndex is 2, so
     * the head is 1 and the single held value sits at slot 1 & 1 = 1.
     */
    public final long headIndex() {
        long minSub = Math.min(bufferEndIndex, minCollectorIndex);
        return minSub;
    }

    public final Object[] grow(Object[] buffer, int size, int newSize) {
        // Doubling a length of 2^30 overflows int to a negative size, which is caught here.
        if (newSize <= 0) throw new IllegalStateException("Buffer size overflow".toString());
        Object[] newBuffer = new Object[newSize];
        // The new array is installed before copying, while the loop still reads from the old array
        // passed in.
        this.buffer = newBuffer;
        if (buffer == null) return newBuffer;
        long head = headIndex();
        // buffer sizes are powers of two, so masking wraps the ring index
        for (int i = 0; i < size; i++) {
            long index = head + i;
            newBuffer[(int) index & (newBuffer.length - 1)] =
                    buffer[(int) index & (buffer.length - 1)];
        }
        return newBuffer;
    }


    public final boolean tryEmit(Object value) {
        Continuation[] emitters = emptyTasks;
        synchronized (this) {
            if (replay != 0) {
                int curSize = queueSize + 0;
                Object[] buffer = this.buffer;
                Object[] curBuffer;
                if (buffer == null) {
                    curBuffer = grow(null, 0, 2);
                } else if (curSize >= buffer.length) {
                    curBuffer = grow(buffer, curSize, buffer.length * 2);
                } else {
                    curBuffer = buffer;
                }
                curBuffer[((int) (headIndex() + curSize)) & (curBuffer.length - 1)] = value;
                int curSize1 = curSize + 1;
                queueSize = curSize1;
                if (curSize1 > replay) {
                    Object[] localBuffer = this.buffer;
                    Intrinsics.checkNotNull(localBuffer);
                    // The oldest slot is cleared so the dropped value can be garbage collected.
                    localBuffer[((int) headIndex()) & (localBuffer.length - 1)] = null;
                    queueSize--;
                    long newHead = headIndex() + 1;
                    if (minCollectorIndex < newHead) minCollectorIndex = newHead;
                    if (bufferEndIndex < newHead) bufferEndIndex = newHead;
                }
                bufferEndIndex = headIndex() + queueSize;
            }
        }
        // Waiting continuations are resumed after the lock is released, so resumed code does not
        // run inside this flow's monitor; every path returns true.
        for (int i = 0; i < emitters.length; i++) {
            Continuation c = emitters[i];
            if (c != null) {
                c.resumeWith(Unit.INSTANCE);
            }
        }
        return true;
    }
}
