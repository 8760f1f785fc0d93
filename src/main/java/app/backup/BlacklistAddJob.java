package app.backup;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import app.notifications.AppHelpersKt;

/**
 * Adds one number to the blacklist table per run.
 */
public final class BlacklistAddJob extends a2.i_2 implements e2.p_2 {
   public final String blockedNumber;

   public BlacklistAddJob(String blockedNumber, Y1.e_2 completion) {
      super(2, completion);
      this.blockedNumber = blockedNumber;
   }

   @Override
   public final Y1.e_2 create(Object value, Y1.e_2 completion) {
      return new BlacklistAddJob(this.blockedNumber, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      BlacklistAddJob job = (BlacklistAddJob) this.create((m2.w_2) p1, (Y1.e_2) p2);
      V1.j_2 unit = V1.j_2.a;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      e.b_2.j0(result);
      // The number is stored exactly as passed. Duplicates are not filtered here, so each call
      // inserts a new row.
      BlackListModel model = new BlackListModel();
      model.setValue(this.blockedNumber);
      AppHelpersKt.getDatabase().blacklistDao().insert(model);
      return V1.j_2.a;
   }
}
