/*
 * Coroutine body for a read-message worker. It takes a message id from the worker's input data,
 * has the SMS helper mark that sent message as read, and reports success.
 */
package app.sms.work;

import app.notifications.AppHelpersKt;

import com.eldebex.smsparser.cleversms.worker.ReadWorker;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import androidx.work.ListenableWorker;

public final class ReadMessageAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ReadWorker worker;

    public ReadMessageAction(ReadWorker worker, Continuation completion) {
        super(2, completion);
        this.worker = worker;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReadMessageAction(worker, completion);
    }

    @Override
    public final Object invoke(Object scope, Object obj) {
        // Each call creates a fresh instance bound to the same worker and starts it with Unit.INSTANCE.
        return ((ReadMessageAction) create((CoroutineScope) scope, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws if the resumed value carries a failure, so a failed resume never reaches the SMS
        // helper.
        ResultKt.throwOnFailure(obj);
        // An absent id key gives -1, which is passed to markSentAsRead unchanged.
        AppHelpersKt.getSmsHelper().markSentAsRead(worker.getInputData().getLong(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", -1L));
        // Reached whenever markSentAsRead returns without throwing.
        return ListenableWorker.Result.success();
    }

}
