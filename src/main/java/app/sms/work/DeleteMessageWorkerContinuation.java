package app.sms.work;

import com.eldebex.smsparser.cleversms.worker.DeleteMessageWorker;

public final class DeleteMessageWorkerContinuation extends a2.c_2 {

    public Object result;
    public int label;
    public final DeleteMessageWorker worker;

    public DeleteMessageWorkerContinuation(DeleteMessageWorker worker, Y1.e_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object o0) {
        this.result = o0;
        // Sets the sign bit of label before re-entering worker.f with this object. The low bits
        // keep the suspension step.
        this.label |= Integer.MIN_VALUE;
        return worker.f(this);
    }

}
