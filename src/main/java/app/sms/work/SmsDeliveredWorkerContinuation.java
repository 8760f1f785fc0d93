package app.sms.work;

import com.eldebex.smsparser.cleversms.worker.SmsDeliveredWorker;

public final class SmsDeliveredWorkerContinuation extends a2.c_2 {

    public Object result;
    public int label;
    public final SmsDeliveredWorker worker;

    public SmsDeliveredWorkerContinuation(SmsDeliveredWorker worker, Y1.e_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object o0) {
        this.result = o0;
        // Before re-entering worker.f with this object, the sign bit of label is set. The low bits
        // keep the step.
        this.label |= Integer.MIN_VALUE;
        return worker.f(this);
    }

}
