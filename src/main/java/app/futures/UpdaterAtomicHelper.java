/*
 * Carries out the atomic operations on waiter nodes and on a future's waiters, listeners and value
 * fields through reflection-based field updaters supplied by the caller. The two setters do
 * ordered writes, and the three compare-and-set methods share one retry pattern. Each updater must
 * target the matching field of the class it is used on, or every call fails at run time.
 */
package app.futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import atomics.AtomicOps;

public final class UpdaterAtomicHelper extends AtomicOps {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public UpdaterAtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override  // atomics.AtomicOps
    public final void setNext(Waiter waiter, Waiter next) {
        // lazySet does an ordered write without a full volatile fence, so other threads may see
        // the new link a little later than a plain volatile set would show it.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override  // atomics.AtomicOps
    public final void setThread(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean casListeners(PendingFuture future, ListenerNode expect, ListenerNode update) {
        // compareAndSet is retried while the field still holds expect, so false comes back only
        // after the field has been read holding a different reference. For example, if another
        // thread swapped in a new listener node first, the next read differs from expect and the
        // loop ends with false.
        AtomicReferenceFieldUpdater listenersUpdater;
        do {
            listenersUpdater = this.listenersUpdater;
            if(listenersUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
        }
        while(listenersUpdater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casValue(PendingFuture future, Object expect, Object update) {
        AtomicReferenceFieldUpdater valueUpdater;
        do {
            valueUpdater = this.valueUpdater;
            if(valueUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
        }
        while(valueUpdater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casWaiters(PendingFuture future, Waiter expect, Waiter update) {
        AtomicReferenceFieldUpdater waitersUpdater;
        do {
            waitersUpdater = this.waitersUpdater;
            if(waitersUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
        }
        while(waitersUpdater.get(future) == expect);
        return false;
    }
}
