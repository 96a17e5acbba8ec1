package app.futures;

/**
 * The cause recorded when finishing a future fails.
 */
public final class FailureCause extends Throwable {
    public FailureCause(String message, int kind) {
        super(message);
    }
}
