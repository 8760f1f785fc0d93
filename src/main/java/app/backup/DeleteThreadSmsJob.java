/*
 * Removes whole threads from the SMS provider. It first queries the unread messages of those
 * threads and passes each id to the SMS helper, then deletes every provider row whose thread id is
 * in the list.
 */
package app.backup;

import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;

import app.notifications.AppHelpersKt;
import app.sms.SmsHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;

public final class DeleteThreadSmsJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final long[] threadIds;

   public DeleteThreadSmsJob(long[] threadIds, Continuation completion) {
      super(2, completion);
      this.threadIds = threadIds;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new DeleteThreadSmsJob(this.threadIds, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      DeleteThreadSmsJob job = (DeleteThreadSmsJob) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      SmsHelper repository = AppHelpersKt.getSmsHelper();
      // The ids are joined with commas inside parentheses with no length limit. For example, {4,
      // 9} becomes "thread_id IN (4,9) AND read = 0" in the query.
      long[] ids = this.threadIds;
      Context context = repository.context;
      // unread messages of the threads are handed to the repository one by one before the threads are deleted
      Cursor cursor = context.getContentResolver().query(Telephony.Sms.CONTENT_URI, new String[]{"_id"}, "thread_id IN " + ArraysKt.joinToString(ids, ",", "(", ")", -1, "...", null) + " AND read = 0", null, null);
      // A null or empty cursor skips the per-message step, and the threads are still deleted
      // below.
      if (cursor != null && cursor.moveToFirst()) {
         do {
            // Column 0 is _id, the only projected column.
            repository.deleteSmsEntry(cursor.getLong(0));
         } while (cursor.moveToNext());
      }

      // The cursor is closed before the bulk delete, whether or not it had rows.
      if (cursor != null) {
         cursor.close();
      }

      // This removes every row of the threads, read or unread, including any the per-message step
      // did not already remove.
      context.getContentResolver().delete(Telephony.Sms.CONTENT_URI, "thread_id IN " + ArraysKt.joinToString(ids, ",", "(", ")", -1, "...", null), null);
      return Unit.INSTANCE;
   }
}
