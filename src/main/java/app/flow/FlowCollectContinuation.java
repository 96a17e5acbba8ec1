/*
 * Saved state of a suspended collect call: the flow, collector, slot, started flag, last result
 * and label, which invokeSuspend feeds back into collectWithin.
 */
package app.flow;

import app.coroutine.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import symbols.StatusKind;

import builders.BuildersKt;

public final class FlowCollectContinuation extends ContinuationImpl {

    public MutableSharedFlow flow;
    public FlowCollector collector;
    public StatusKind slot;
    public boolean started;
    public Object result;
    public int label;

    public FlowCollectContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Only the top bit is set; the lower bits of label stay as they were for the resumed call.
        this.label |= Integer.MIN_VALUE;
        return BuildersKt.collectWithin(null, null, false, this);
    }
}
