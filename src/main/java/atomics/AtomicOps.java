/*
 * Declares the field writes a pending future relies on. Two are plain sets, of a waiter's next
 * link and of its thread. The others are compare-and-set updates of the future's listener list,
 * value and waiters.
 */
package atomics;

import app.futures.ListenerNode;
import app.futures.PendingFuture;
import app.futures.Waiter;

/**
 * Atomic updates of a future's fields (AbstractFuture.AtomicHelper).
 */
public abstract class AtomicOps {
    public abstract void setNext(Waiter waiter, Waiter next);

    public abstract void setThread(Waiter waiter, Thread thread);

    public abstract boolean casListeners(PendingFuture future, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(PendingFuture future, Object expect, Object update);

    public abstract boolean casWaiters(PendingFuture future, Waiter expect, Waiter update);
}
