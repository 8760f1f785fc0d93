package app.backup;

import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;

import app.notifications.AppHelpersKt;
import app.sms.SmsHelper;

/**
 * Deletes whole SMS threads from the provider, first passing each unread message id in them to the
 * repository's deleteSmsEntry.
 */
public final class DeleteThreadSmsJob extends a2.i_2 implements e2.p_2 {
   public final long[] threadIds;

   public DeleteThreadSmsJob(long[] threadIds, Y1.e_2 completion) {
      super(2, completion);
      this.threadIds = threadIds;
   }

   @Override
   public final Y1.e_2 create(Object value, Y1.e_2 completion) {
      return new DeleteThreadSmsJob(this.threadIds, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      DeleteThreadSmsJob job = (DeleteThreadSmsJob) this.create((m2.w_2) p1, (Y1.e_2) p2);
      V1.j_2 unit = V1.j_2.a;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      e.b_2.j0(result);
      SmsHelper repository = AppHelpersKt.getLogRepository();
      long[] ids = this.threadIds;
      Context context = repository.context;
      // unread messages of the threads are handed to the repository one by one before the threads are deleted
      Cursor cursor = context.getContentResolver().query(Telephony.Sms.CONTENT_URI, new String[]{"_id"}, "thread_id IN " + W1.g_2.v(ids) + " AND read = 0", null, null);
      if (cursor != null && cursor.moveToFirst()) {
         do {
            repository.deleteSmsEntry(cursor.getLong(0));
         } while (cursor.moveToNext());
      }

      // The cursor is closed before the threads are deleted.
      if (cursor != null) {
         cursor.close();
      }

      context.getContentResolver().delete(Telephony.Sms.CONTENT_URI, "thread_id IN " + W1.g_2.v(ids), null);
      return V1.j_2.a;
   }
}
