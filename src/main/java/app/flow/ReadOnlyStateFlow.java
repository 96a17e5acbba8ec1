/*
 * Read-only view over a MutableStateFlowImpl; getValue forwards to the wrapped flow, and no write
 * method is exposed.
 */
package app.flow;

public final class ReadOnlyStateFlow implements StateFlow, SharedFlow {

    public final StateFlow delegate;

    public ReadOnlyStateFlow(MutableStateFlowImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object getValue() {
        return delegate.getValue();
    }
}
