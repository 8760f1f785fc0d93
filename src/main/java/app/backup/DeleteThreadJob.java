package app.backup;

import app.notifications.AppHelpersKt;

/**
 * Passes one thread id to the repository's markSentAsRead. No provider rows are touched here.
 */
public final class DeleteThreadJob extends a2.i_2 implements e2.p_2 {
   public final long threadId;

   public DeleteThreadJob(long threadId, Y1.e_2 completion) {
      super(2, completion);
      this.threadId = threadId;
   }

   @Override
   public final Y1.e_2 create(Object value, Y1.e_2 completion) {
      return new DeleteThreadJob(this.threadId, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      DeleteThreadJob job = (DeleteThreadJob) this.create((m2.w_2) p1, (Y1.e_2) p2);
      V1.j_2 unit = V1.j_2.a;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      e.b_2.j0(result);
      // The repository reads threadId itself.
      AppHelpersKt.getLogRepository().markSentAsRead(this.threadId);
      return V1.j_2.a;
   }
}
