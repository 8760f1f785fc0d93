/*
 * Inserts one blacklist entry holding the given number into the app database. The body never
 * suspends, so it can also be run by calling invokeSuspend directly, as blockSender does.
 */
package app.backup;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import app.notifications.AppHelpersKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BlacklistAddJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String blockedNumber;

   public BlacklistAddJob(String blockedNumber, Continuation completion) {
      super(2, completion);
      // Stored as given and copied by create into each new instance.
      this.blockedNumber = blockedNumber;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new BlacklistAddJob(this.blockedNumber, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      BlacklistAddJob job = (BlacklistAddJob) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      // The result of invokeSuspend is discarded and Unit is returned.
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      BlackListModel model = new BlackListModel();
      model.setValue(this.blockedNumber);
      // The insert runs on whatever thread calls invokeSuspend, and a DAO exception propagates to
      // the caller.
      AppHelpersKt.getDatabase().blackListDao().insert(model);
      return Unit.INSTANCE;
   }
}
