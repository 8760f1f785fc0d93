package app.sms.work;

import com.eldebex.smsparser.cleversms.worker.IncomingSmsWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IncomingSmsWorkerContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final IncomingSmsWorker worker;

    public IncomingSmsWorkerContinuation(IncomingSmsWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object o0) {
        this.result = o0;
        // The sign bit of label is set before this object is passed back into worker.doWork. The low
        // bits hold the step.
        this.label |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }

}
