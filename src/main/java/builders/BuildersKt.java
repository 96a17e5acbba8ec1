package builders;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The suspending collect that FlowCollectContinuation resumes: collecting a shared flow never
 * completes, so it stays suspended.
 */
public final class BuildersKt {
    public static Object collectWithin(Object flow, Object collector, boolean started, Continuation completion) {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
