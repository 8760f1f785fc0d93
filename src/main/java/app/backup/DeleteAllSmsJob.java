package app.backup;

import android.content.ContentResolver;
import android.provider.Telephony;

/**
 * Deletes every SMS row in the provider, since no selection is given.
 */
public final class DeleteAllSmsJob extends a2.i_2 implements e2.p_2 {
   public final BackupViewModel repository;

   public DeleteAllSmsJob(BackupViewModel repository, Y1.e_2 completion) {
      super(2, completion);
      this.repository = repository;
   }

   @Override
   public final Y1.e_2 create(Object value, Y1.e_2 completion) {
      return new DeleteAllSmsJob(this.repository, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((DeleteAllSmsJob) this.create((m2.w_2) p1, (Y1.e_2) p2)).invokeSuspend(V1.j_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      e.b_2.j0(result);
      ContentResolver contentResolver = this.repository.getApplication().getContentResolver();
      Integer deleted = null;
      if (contentResolver != null) {
         // The result is the number of rows the provider reports as deleted.
         deleted = Integer.valueOf(contentResolver.delete(Telephony.Sms.CONTENT_URI, null, null));
      }

      // Null means no content resolver was available and nothing was deleted.
      return deleted;
   }
}
