package app.flow;

import app.coroutine.ContinuationImpl;

import coroutinecontext.Continuation;

import collectors.FlowCollector;
import collectors.Symbol;

import builders.BuildersKt;

/**
 * Holds the state of one suspended collect call between resumptions.
 */
public final class FlowCollectContinuation extends ContinuationImpl {

    public MutableSharedFlow flow;
    public FlowCollector collector;
    public Symbol slot;
    public boolean started;
    public Object result;
    public int label;

    public FlowCollectContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Sets the top bit of label and keeps the step number in the low bits.
        this.label |= Integer.MIN_VALUE;
        return BuildersKt.collectWithin(null, null, false, this);
    }
}
