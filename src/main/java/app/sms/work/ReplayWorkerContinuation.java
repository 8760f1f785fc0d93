package app.sms.work;

import com.eldebex.smsparser.cleversms.worker.ReplayWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReplayWorkerContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ReplayWorker worker;

    public ReplayWorkerContinuation(ReplayWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object o0) {
        this.result = o0;
        // The sign bit of label is set before this object re-enters worker.doWork. The low bits keep
        // the step.
        this.label |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }

}
