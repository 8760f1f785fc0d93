package app.sms.work;

import com.eldebex.smsparser.cleversms.worker.ReadWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadWorkerContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ReadWorker worker;

    public ReadWorkerContinuation(ReadWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object o0) {
        this.result = o0;
        // label gets its sign bit set before re-entering worker.doWork, and the lower bits keep the
        // step.
        this.label |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }

}
