/*
 * Runs a given Runnable once inside a coroutine, so plain blocking code can be launched on a
 * chosen dispatcher.
 */
package app.backup;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;

public final class RunnableTask extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The task may be null; create copies it unchanged into each new instance.
    */
   public final Runnable task;

   public RunnableTask(Runnable task, Continuation completion) {
      super(2, completion);
      this.task = task;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new RunnableTask(this.task, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // invoke returns invokeSuspend's value, so a null task gives null rather than Unit.
      return ((RunnableTask) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Runnable task = this.task;
      // A null task returns null instead of Unit.INSTANCE.
      if (task != null) {
         // The task runs synchronously on the coroutine's thread, and any exception it throws
         // propagates out.
         task.run();
         return Unit.INSTANCE;
      } else {
         return null;
      }
   }
}
