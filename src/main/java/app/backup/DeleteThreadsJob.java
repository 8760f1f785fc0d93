package app.backup;

import app.notifications.AppHelpersKt;

/**
 * Passes each id in the array, one call at a time, to the repository's deleteSmsById.
 */
public final class DeleteThreadsJob extends a2.i_2 implements e2.p_2 {
   public final long[] threadIds;

   public DeleteThreadsJob(long[] threadIds, Y1.e_2 completion) {
      super(2, completion);
      this.threadIds = threadIds;
   }

   @Override
   public final Y1.e_2 create(Object value, Y1.e_2 completion) {
      return new DeleteThreadsJob(this.threadIds, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      DeleteThreadsJob job = (DeleteThreadsJob) this.create((m2.w_2) p1, (Y1.e_2) p2);
      V1.j_2 unit = V1.j_2.a;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      e.b_2.j0(result);
      // An empty array makes no calls. The ids go through in array order.
      for (long id : this.threadIds) {
         AppHelpersKt.getLogRepository().deleteSmsById(id);
      }

      return V1.j_2.a;
   }
}
