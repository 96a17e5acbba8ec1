/*
 * SharedFlow whose current value can be read with getValue.
 */
package app.flow;

public interface StateFlow extends SharedFlow {

    Object getValue();
}
