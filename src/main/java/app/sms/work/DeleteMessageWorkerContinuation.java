package app.sms.work;

import com.eldebex.smsparser.cleversms.worker.DeleteMessageWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteMessageWorkerContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final DeleteMessageWorker worker;

    public DeleteMessageWorkerContinuation(DeleteMessageWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object o0) {
        this.result = o0;
        // Sets the sign bit of label before re-entering worker.doWork with this object. The low bits
        // keep the suspension step.
        this.label |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }

}
