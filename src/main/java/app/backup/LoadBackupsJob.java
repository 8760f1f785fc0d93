/*
 * Fills the backup list: it runs ListBackupsJob on the IO dispatcher and puts whatever that
 * returns into the view model's backups value, or an empty list if the listing throws.
 */
package app.backup;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.ResultKt;

/**
 * Lists the backups of the backup folder off the main thread and posts them to the backup list.
 */
public final class LoadBackupsJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BackupViewModel viewModel;
   /**
    * 0 before the first run, 1 once the job has suspended waiting for the listing.
    */
   public int label;

   public LoadBackupsJob(BackupViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new LoadBackupsJob(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((LoadBackupsJob) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      try {
         // On the first run the result comes straight back unless the listing suspends; then the
         // job resumes in the else branch with the listing's result.
         if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            this.label = 1;
            result = BuildersKt.withContext(Dispatchers.getIO(), new ListBackupsJob(2, null), this);
            if (result == suspended) {
               return suspended;
            }
         } else {
            // A listing that failed while suspended is rethrown here and ends in the empty list.
            ResultKt.throwOnFailure(result);
         }
      } catch (Exception e) {
         // Without the storage permission or storage, the list is empty.
         e.printStackTrace();
         result = new ArrayList();
      }
      this.viewModel.backups.setValue(result);
      return Unit.INSTANCE;
   }
}
