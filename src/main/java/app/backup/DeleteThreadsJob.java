/*
 * Deletes messages one id at a time through the SMS helper, in array order. An empty array does
 * nothing.
 */
package app.backup;

import app.notifications.AppHelpersKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;

public final class DeleteThreadsJob extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Copied unchanged by create, so each launch works on the same array.
    */
   public final long[] messageIds;

   public DeleteThreadsJob(long[] messageIds, Continuation completion) {
      super(2, completion);
      this.messageIds = messageIds;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new DeleteThreadsJob(this.messageIds, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      DeleteThreadsJob job = (DeleteThreadsJob) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      // The result of invokeSuspend is ignored and Unit is returned.
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      for (long id : this.messageIds) {
         // The helper is looked up again on each pass, and an exception stops the loop, leaving
         // the remaining ids untouched.
         AppHelpersKt.getSmsHelper().deleteSmsById(id);
      }

      return Unit.INSTANCE;
   }
}
