/*
 * Deletes every row of the SMS provider and returns how many were removed, or null when no content
 * resolver is available.
 */
package app.backup;

import android.content.ContentResolver;
import android.provider.Telephony;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;

public final class DeleteAllSmsJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BackupViewModel viewModel;

   public DeleteAllSmsJob(BackupViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new DeleteAllSmsJob(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Unlike the jobs that return Unit, invoke passes the Integer count from invokeSuspend back
      // to the caller.
      return ((DeleteAllSmsJob) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      ContentResolver contentResolver = this.viewModel.getApplication().getContentResolver();
      Integer deleted = null;
      if (contentResolver != null) {
         // The null selection and arguments match all rows, so the whole provider table is
         // cleared.
         deleted = Integer.valueOf(contentResolver.delete(Telephony.Sms.CONTENT_URI, null, null));
      }

      return deleted;
   }
}
