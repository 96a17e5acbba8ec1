/*
 * Single-threaded lazy holder: the first getValue runs the initializer and caches its result
 * without any locking, so concurrent first calls may each run it.
 */
package app.common;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class UnsafeLazyImpl implements Lazy, Serializable {
    /**
     * No constructor sets this field; it must be assigned before the first getValue, or
     * checkNotNull throws.
     */
    public Function0 initializer;
    public Object value = UninitializedValue.INSTANCE;

    @Override
    public final Object getValue() {
        if (this.value == UninitializedValue.INSTANCE) {
            Function0 function0 = this.initializer;
            Intrinsics.checkNotNull(function0);
            this.value = function0.invoke();
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public final String toString() {
        boolean z;
        if (this.value != UninitializedValue.INSTANCE) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            // Reached only when the value is already initialized, so toString never triggers the
            // initializer.
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
