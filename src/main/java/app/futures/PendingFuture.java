/*
 * Keeps a future's state in three volatile fields and exposes one shared helper that updates them
 * through AtomicReferenceFieldUpdater. Each updater is bound by class, field type and field name,
 * so renaming or retyping any of them makes class initialization fail.
 */
package app.futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import atomics.AtomicOps;

/**
 * The future whose waiters, listeners and value the helpers update atomically (AbstractFuture's state).
 */
public class PendingFuture {
    public static final boolean captureCauses = false;
    public static final AtomicOps atomicOps = new UpdaterAtomicHelper(
            AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "thread"),
            AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "next"),
            AtomicReferenceFieldUpdater.newUpdater(PendingFuture.class, Waiter.class, "waiters"),
            AtomicReferenceFieldUpdater.newUpdater(PendingFuture.class, ListenerNode.class, "listeners"),
            AtomicReferenceFieldUpdater.newUpdater(PendingFuture.class, Object.class, "value"));
    /**
     * newUpdater requires these fields to be volatile instance fields. Dropping volatile makes the
     * static initializer above throw.
     */
    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile Waiter waiters;
}
