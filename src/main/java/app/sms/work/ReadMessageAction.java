package app.sms.work;

import app.notifications.AppHelpersKt;

import com.eldebex.smsparser.cleversms.worker.ReadWorker;

import e2.p_2;

import m2.w_2;

public final class ReadMessageAction extends a2.i_2 implements p_2 {

    public final ReadWorker worker;

    public ReadMessageAction(ReadWorker worker, Y1.e_2 completion) {
        super(2, completion);
        this.worker = worker;
    }

    @Override
    public final Y1.e_2 create(Object obj, Y1.e_2 e2) {
        return new ReadMessageAction(worker, e2);
    }

    @Override
    public final Object invoke(Object scope, Object obj) {
        // Each call creates a fresh instance bound to the same worker and starts it with V1.j_2.a.
        return ((ReadMessageAction) create((w_2) scope, (Y1.e_2) obj)).invokeSuspend(V1.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e.b_2.j0(obj);
        // Marks the sent message whose id comes from the worker input as read. An absent extra
        // passes -1.
        AppHelpersKt.getLogRepository().markSentAsRead(worker.d.b.c(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", -1L));
        return w0.p_2.a();
    }

}
