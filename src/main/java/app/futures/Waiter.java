/*
 * Linked node holding a thread; the no-argument constructor stores the calling thread through the
 * shared atomic helper.
 */
package app.futures;

public final class Waiter {
    public static final Waiter SENTINEL = new Waiter(0);
    public volatile Thread thread;
    public volatile Waiter next;

    public Waiter(int i) {
    }

    public Waiter() {
        PendingFuture.atomicOps.setThread(this, Thread.currentThread());
    }
}
