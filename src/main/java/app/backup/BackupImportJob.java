/*
 * Runs a restore as a Kotlin coroutine state machine: it gets the backup, clears the provider's
 * messages and then its threads, and inserts the backup's messages one at a time, each step on the
 * IO dispatcher. The label field records which step to resume after a suspension. The index and
 * total fields carry the loop's progress across suspensions. The view model's importResult
 * receives state 1 after each message, 2 at the end and 3 on any failure.
 */
package app.backup;

import android.net.Uri;

import com.eldebex.smsparser.cleversms.model.BackupModel;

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
 * Replaces the messages of the SMS provider with those of a backup: the picked file (uri) or a
 * listed backup (model). Progress, the result and failures go to the import stream; a file that is
 * not a backup is a failure.
 */
public final class BackupImportJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Uri uri;
   public BackupModel model;
   public final BackupViewModel viewModel;
   /**
    * Label 0 starts the job, 1 to 3 resume after reading, deleting and thread cleaning, and 4
    * after a message insert.
    */
   public int label;
   public int index;
   public int total;

   public BackupImportJob(Uri uri, BackupModel model, BackupViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.uri = uri;
      this.model = model;
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // A new instance starts with label, index and total at 0.
      return new BackupImportJob(this.uri, this.model, this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((BackupImportJob) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      BackupViewModel viewModel = this.viewModel;
      try {
         // Each step runs on the IO dispatcher; after a suspension the job resumes at its label.
         switch (this.label) {
            case 0:
               // throwOnFailure rethrows the exception of a step that failed while suspended, so
               // it reaches the catch below.
               ResultKt.throwOnFailure(result);
               if (this.uri == null) {
                  result = this.model;
               } else {
                  this.label = 1;
                  result = BuildersKt.withContext(Dispatchers.getIO(), new ReadBackupJob(this.uri, null), this);
                  if (result == suspended) {
                     return suspended;
                  }
               }
            // The cases have no break, so a run that does not suspend goes straight on through
            // every step.
            case 1:
               ResultKt.throwOnFailure(result);
               this.model = (BackupModel) result;
               if (this.model == null) {
                  viewModel.importResult.setValue(new BackupRestoreResult(3, null, null, null, 14));
                  return Unit.INSTANCE;
               }
               // An empty backup still clears the provider and then reports state 2 with a total
               // of 0.
               this.total = this.model.getMessages().size();
               this.label = 2;
               result = BuildersKt.withContext(Dispatchers.getIO(), new DeleteAllSmsJob(viewModel, null), this);
               if (result == suspended) {
                  return suspended;
               }
            case 2:
               ResultKt.throwOnFailure(result);
               this.label = 3;
               result = BuildersKt.withContext(Dispatchers.getIO(), new ThreadCleaner(viewModel, null), this);
               if (result == suspended) {
                  return suspended;
               }
            case 3:
               ResultKt.throwOnFailure(result);
               break;
            case 4:
               // Resuming after an insert repeats the loop's own bookkeeping: count the message,
               // post progress, then carry on with the next one.
               ResultKt.throwOnFailure(result);
               this.index++;
               viewModel.importResult.setValue(new BackupRestoreResult(1, null, Integer.valueOf(this.index), Integer.valueOf(this.total), 2));
               break;
            default:
               throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
         }
         // The messages go back one by one, each followed by a progress step.
         while (this.index < this.total) {
            this.label = 4;
            result = BuildersKt.withContext(Dispatchers.getIO(), new MessageInserter(this.model.getMessages().get(this.index), viewModel, null), this);
            if (result == suspended) {
               return suspended;
            }
            this.index++;
            // For three messages this posts 1 of 3, 2 of 3 and 3 of 3, then state 2 with total 3.
            viewModel.importResult.setValue(new BackupRestoreResult(1, null, Integer.valueOf(this.index), Integer.valueOf(this.total), 2));
         }
         viewModel.importResult.setValue(new BackupRestoreResult(2, null, null, Integer.valueOf(this.total), 4));
      } catch (Exception e) {
         e.printStackTrace();
         // Messages already deleted or inserted before the failure stay as they are.
         viewModel.importResult.setValue(new BackupRestoreResult(3, null, null, null, 14));
      }
      return Unit.INSTANCE;
   }
}
