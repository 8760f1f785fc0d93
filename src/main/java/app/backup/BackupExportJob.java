/*
 * Builds a full SMS backup and writes it as a coroutine body, reporting the outcome through the
 * view model's exportResult. invokeSuspend runs in up to two passes keyed by label. The first pass
 * reads every provider row into a BackupModel and hands it to writeBackup, which may suspend. A
 * resumed pass only checks the write's result. Both paths end by posting either a success result
 * or an error state. While reading, each row also launches a BackupProgressJob in the view model's
 * scope, so progress updates arrive separately from the final result.
 */
package app.backup;

import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import com.eldebex.smsparser.cleversms.model.BackupModel;
import com.eldebex.smsparser.cleversms.model.MessageExportModel;

import app.notifications.AppHelpersKt;
import app.notify.PermissionDeniedException;
import app.notify.FileOperationException;
import app.sms.SmsHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Reads every message in the SMS provider into a single BackupModel stamped with the current time,
 * writes it to the picked document (or, without one, to the backup folder) and posts the result.
 */
public final class BackupExportJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BackupViewModel viewModel;
   public final Uri uri;
   /**
    * Kept as a field rather than a local so the message count is still available when the
    * coroutine resumes after writeBackup suspended.
    */
   public BackupModel backup;
   /**
    * Step counter: 0 before the write, 1 once writeBackup has been called, so a resumed
    * invokeSuspend skips reading and goes to the else branch.
    */
   public int label;

   public BackupExportJob(BackupViewModel viewModel, Uri uri, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.uri = uri;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each launch gets a fresh instance with label 0 and no backup, so reading always starts
      // over.
      return new BackupExportJob(this.viewModel, this.uri, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Returns whatever the first pass returns, either COROUTINE_SUSPENDED or Unit.
      return ((BackupExportJob) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      BackupViewModel viewModel = this.viewModel;
      try {
         if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            this.backup = read();
            this.label = 1;
            // Passing this as the continuation means a suspended write later calls invokeSuspend
            // again with its outcome, and label 1 routes that call to the else branch.
            result = BackupViewModel.writeBackup(this.uri, this.backup, viewModel, this);
            if (result == suspended) {
               return suspended;
            }
         } else {
            // A failed write rethrows here and reaches the catch below; otherwise result is the
            // written file name used in the success result.
            ResultKt.throwOnFailure(result);
         }
         // done: the number of messages and the name of the written file
         viewModel.exportResult.postValue(new BackupRestoreResult(2, (String) result, null, Integer.valueOf(this.backup.getMessages().size()), 4));
      } catch (Exception e) {
         e.printStackTrace();
         // Maps the failure to a state: PermissionDeniedException gives 4, FileOperationException
         // gives 3, and anything else gives 5. Defaults 14 is 2+4+8, so fileName, count and total
         // are all null.
         int state = e instanceof PermissionDeniedException ? 4 : e instanceof FileOperationException ? 3 : 5;
         viewModel.exportResult.postValue(new BackupRestoreResult(state, null, null, null, 14));
      }
      return Unit.INSTANCE;
   }

   private BackupModel read() {
      SmsHelper smsHelper = AppHelpersKt.getSmsHelper();
      BackupViewModel viewModel = this.viewModel;
      BackupModel backup = new BackupModel();
      backup.setDate(System.currentTimeMillis());
      Cursor cursor = null;
      // A read failure is printed and fails the export, so no partial backup is written.
      try {
         // The projection order fixes the column indices 0 to 8 read below, so any change here
         // must be matched in the getX calls.
         cursor = smsHelper.context.getContentResolver().query(Telephony.Sms.CONTENT_URI,
               new String[]{"_id", "sub_id", "address", "body", "type", "read", "date", "date_sent", "status"}, null, null, null);
         // An empty provider yields a backup with no messages. A null cursor throws here and
         // fails the export.
         if (cursor.moveToFirst()) {
            int exported = 0;

            do {
               MessageExportModel message = new MessageExportModel();
               message.setId(cursor.getLong(0));
               message.setSubId(cursor.getInt(1));
               message.setAddress(cursor.getString(2));
               message.setBody(cursor.getString(3));
               message.setType(cursor.getInt(4));
               message.setRead(cursor.getInt(5));
               message.setDate(cursor.getLong(6));
               message.setDateSent(cursor.getLong(7));
               message.setStatus(cursor.getInt(8));
               backup.getMessages().add(message);
               ++exported;
               // The count is re-read on every row but stays the same. With 3 rows, the posted
               // progress goes 1/3, 2/3, 3/3.
               int total = cursor.getCount();
               // Each row starts its own coroutine and does not wait for it, so reading never
               // blocks on the progress update.
               BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupProgressJob(viewModel, exported, total, null));
            } while (cursor.moveToNext());
         }
      } catch (Exception e1) {
         e1.printStackTrace();
         // The exception goes on to invokeSuspend's catch, where a plain provider error becomes
         // state 5.
         throw e1;
      } finally {
         // The cursor stays null if query throws, so only an opened cursor is closed.
         if (cursor != null) {
            cursor.close();
         }
      }

      return backup;
   }
}
