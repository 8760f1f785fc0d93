package app.sms.work;

import com.eldebex.smsparser.cleversms.worker.ReplayWorker;

public final class ReplayWorkerContinuation extends a2.c_2 {

    public Object result;
    public int label;
    public final ReplayWorker worker;

    public ReplayWorkerContinuation(ReplayWorker worker, Y1.e_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object o0) {
        this.result = o0;
        // The sign bit of label is set before this object re-enters worker.f. The low bits keep
        // the step.
        this.label |= Integer.MIN_VALUE;
        return worker.f(this);
    }

}
