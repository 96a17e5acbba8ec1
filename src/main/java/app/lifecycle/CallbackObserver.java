/*
 * Adapts a Kotlin function to LiveData's Observer. Every change is passed unchanged to action, and
 * whatever action returns is dropped; kind plays no part in dispatch.
 */
package app.lifecycle;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Hands each observed value to the wrapped function.
 */
public final class CallbackObserver implements Observer<Object> {
    public final int kind;
    public final Function1 action;

    public CallbackObserver(int kind, Function1 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        this.action.invoke(value);
    }
}
