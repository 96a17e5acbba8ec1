/*
 * Error type whose single constructor always supplies the same not-implemented message.
 */
package app.common;

public final class NotImplementedError extends Error {
    public NotImplementedError() {
        super("An operation is not implemented: Not yet implemented");
    }
}
