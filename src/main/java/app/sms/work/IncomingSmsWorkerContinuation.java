package app.sms.work;

import com.eldebex.smsparser.cleversms.worker.IncomingSmsWorker;

public final class IncomingSmsWorkerContinuation extends a2.c_2 {

    public Object result;
    public int label;
    public final IncomingSmsWorker worker;

    public IncomingSmsWorkerContinuation(IncomingSmsWorker worker, Y1.e_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object o0) {
        this.result = o0;
        // The sign bit of label is set before this object is passed back into worker.f. The low
        // bits hold the step.
        this.label |= Integer.MIN_VALUE;
        return worker.f(this);
    }

}
