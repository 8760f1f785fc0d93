/*
 * Sets the view model's exportResult once to a running state (1) carrying how many messages have
 * been read so far and the total. The body never suspends, so invoke runs it straight through.
 */
package app.backup;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;

public final class BackupProgressJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BackupViewModel viewModel;
   public final int progress;
   public final int total;

   public BackupProgressJob(BackupViewModel viewModel, int progress, int total, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.progress = progress;
      this.total = total;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new BackupProgressJob(this.viewModel, this.progress, this.total, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      BackupProgressJob job = (BackupProgressJob) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      // The result of invokeSuspend is discarded and Unit is returned.
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Defaults 2 clears only fileName, so progress 2 of 5 gives BackupRestoreResult(state=1,
      // fileName=null, count=2, total=5). setValue applies the value immediately, unlike the
      // postValue used by the export job.
      this.viewModel.exportResult.setValue(new BackupRestoreResult(1, null, Integer.valueOf(this.progress), Integer.valueOf(this.total), 2));
      return Unit.INSTANCE;
   }
}
