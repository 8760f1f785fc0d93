package app.sms.work;

import com.eldebex.smsparser.cleversms.worker.ShrinkConversationWorker;

public final class ShrinkConversationWorkerContinuation extends a2.c_2 {

    public Object result;
    public int label;
    public final ShrinkConversationWorker worker;

    public ShrinkConversationWorkerContinuation(ShrinkConversationWorker worker, Y1.e_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object o0) {
        this.result = o0;
        // Sets label's sign bit before handing this object back to worker.f. The lower bits hold
        // the step.
        this.label |= Integer.MIN_VALUE;
        return worker.f(this);
    }

}
