package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * A flow produced by a block that sends into a channel of the given capacity and overflow policy.
 */
public abstract class ChannelFlow {
    public final Function2 block;
    public final CoroutineContext context;
    public final int capacity;
    public final int onBufferOverflow;

    public ChannelFlow(Function2 block, CoroutineContext context, int capacity, int onBufferOverflow) {
        this.block = block;
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }
}
