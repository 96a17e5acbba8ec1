package app.flow;

/**
 * A shared flow that values can be emitted into.
 */
public interface MutableSharedFlow extends SharedFlow {
    void emit(Object value);
}
