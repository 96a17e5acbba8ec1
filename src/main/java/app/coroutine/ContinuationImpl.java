package app.coroutine;

import kotlin.coroutines.Continuation;

/**
 * Kotlin's coroutine continuation base (kotlin.coroutines.jvm.internal.ContinuationImpl), which
 * Kotlin code may not extend directly.
 */
public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationImpl(Continuation<Object> completion) {
        super(completion);
    }
}
