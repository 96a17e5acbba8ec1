/*
 * ChannelFlow subclass that passes block, context, capacity and overflow setting straight to the
 * parent and adds no behaviour of its own.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

public final class ConflatedChannelFlow extends ChannelFlow {

    public ConflatedChannelFlow(Function2 block, CoroutineContext context,
                                int capacity, int onBufferOverflow) {
        super(block, context, capacity, onBufferOverflow);
    }

}
