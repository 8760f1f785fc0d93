/*
 * Coroutine body that runs a Runnable on whatever dispatcher executes it; invoke rebinds it to the
 * caller's continuation through create and then runs it at once.
 */
package app.backup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class RunTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null; the task runs synchronously inside invokeSuspend, so a long task holds the
     * dispatcher thread.
     */
    public final Runnable task;

    public RunTask(Runnable runnable, Continuation continuation) {
        super(2, continuation);
        this.task = runnable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RunTask(this.task, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((RunTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Runnable runnable = this.task;
        // A null task returns null instead of Unit.INSTANCE, so the result shows whether a task ran.
        if (runnable != null) {
            // Exceptions from run propagate to the coroutine's caller.
            runnable.run();
            return Unit.INSTANCE;
        }
        return null;
    }
}
