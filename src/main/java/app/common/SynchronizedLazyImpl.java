/*
 * Computes a value once, on the first request, and caches it using double-checked locking. A
 * volatile sentinel check skips the lock once the value is set, and the check is repeated under
 * the lock so only one thread runs the initializer.
 */
package app.common;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SynchronizedLazyImpl implements Lazy, Serializable {
    public Function0 initializer;
    public final Object lock;
    public volatile Object value;

    public SynchronizedLazyImpl(Function0 function0) {
        this.initializer = function0;
        this.value = UninitializedValue.INSTANCE;
        // The lock is the instance itself, so outside code that synchronizes on this object also
        // blocks first-time initialization.
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object obj;
        Object obj2 = this.value;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (obj2 == uninitializedValue) {
            synchronized (this.lock) {
                obj = this.value;
                if (obj == uninitializedValue) {
                    Function0 function0 = this.initializer;
                    Intrinsics.checkNotNull(function0);
                    obj = function0.invoke();
                    this.value = obj;
                    // Dropping the initializer releases whatever it captured. If invoke throws,
                    // value stays the sentinel and the initializer is kept, so a later call
                    // retries.
                    this.initializer = null;
                }
            }
            return obj;
        }
        return obj2;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public final String toString() {
        boolean z;
        Object obj = this.value;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (obj != uninitializedValue) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
