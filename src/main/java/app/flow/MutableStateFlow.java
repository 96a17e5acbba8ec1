/*
 * Joins the StateFlow, SharedFlow and MutableSharedFlow contracts in one type without new members.
 */
package app.flow;

public interface MutableStateFlow extends StateFlow, SharedFlow, MutableSharedFlow {
}
