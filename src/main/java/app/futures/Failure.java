/*
 * Wraps a throwable as a failure result; the constructor calls getClass on the cause, so a null
 * cause throws NullPointerException.
 */
package app.futures;

public final class Failure {
    public final Throwable cause;

    static {
        new Failure(new FailureCause("Failure occurred while trying to finish a future.", 0));
    }

    public Failure(Throwable cause) {
        boolean captureCauses = PendingFuture.captureCauses;
        cause.getClass();
        this.cause = cause;
    }
}
