package app.sms.work;

import com.eldebex.smsparser.cleversms.worker.SmsDeliveredWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SmsDeliveredWorkerContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final SmsDeliveredWorker worker;

    public SmsDeliveredWorkerContinuation(SmsDeliveredWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object o0) {
        this.result = o0;
        // Before re-entering worker.doWork with this object, the sign bit of label is set. The low bits
        // keep the step.
        this.label |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }

}
