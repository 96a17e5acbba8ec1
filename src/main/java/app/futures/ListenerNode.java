package app.futures;

/**
 * One entry of a future's listener stack (AbstractFuture.Listener).
 */
public final class ListenerNode {
}
