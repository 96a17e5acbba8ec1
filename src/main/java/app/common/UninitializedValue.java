package app.common;

/**
 * Marks a lazy value that has not been computed yet (Kotlin's UNINITIALIZED_VALUE, internal to the stdlib).
 */
public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();
}
