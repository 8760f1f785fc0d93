package app.sms.work;

import com.eldebex.smsparser.cleversms.worker.ShrinkConversationWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShrinkConversationWorkerContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ShrinkConversationWorker worker;

    public ShrinkConversationWorkerContinuation(ShrinkConversationWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object o0) {
        this.result = o0;
        // Sets label's sign bit before handing this object back to worker.doWork. The lower bits hold
        // the step.
        this.label |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }

}
