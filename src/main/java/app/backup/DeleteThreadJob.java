/*
 * Coroutine body that runs a single SMS helper call for one message id and finishes in one step.
 * Nothing suspends, so invoke runs it straight through and returns Unit.
 */
package app.backup;

import app.notifications.AppHelpersKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;

/**
 * Passes one message id to the repository's markSentAsRead. No provider rows are touched here.
 */
public final class DeleteThreadJob extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Copied unchanged by create into each new instance.
    */
   public final long messageId;

   /**
    * The completion may be null when the job is only launched or run directly; create supplies a
    * real continuation per launch.
    */
   public DeleteThreadJob(long messageId, Continuation completion) {
      super(2, completion);
      this.messageId = messageId;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new DeleteThreadJob(this.messageId, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      DeleteThreadJob job = (DeleteThreadJob) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      // The result of invokeSuspend is ignored and Unit is always returned.
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The repository reads messageId itself.
      AppHelpersKt.getSmsHelper().markSentAsRead(this.messageId);
      return Unit.INSTANCE;
   }
}
