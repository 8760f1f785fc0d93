package app.sms.work;

import com.eldebex.smsparser.cleversms.worker.ReadWorker;

public final class ReadWorkerContinuation extends a2.c_2 {

    public Object result;
    public int label;
    public final ReadWorker worker;

    public ReadWorkerContinuation(ReadWorker worker, Y1.e_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object o0) {
        this.result = o0;
        // label gets its sign bit set before re-entering worker.f, and the lower bits keep the
        // step.
        this.label |= Integer.MIN_VALUE;
        return worker.f(this);
    }

}
