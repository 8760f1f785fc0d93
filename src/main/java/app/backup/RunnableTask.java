package app.backup;

/**
 * Runs a plain Runnable inside the job.
 */
public final class RunnableTask extends a2.i_2 implements e2.p_2 {
   public final Runnable task;

   public RunnableTask(Runnable task, Y1.e_2 completion) {
      super(2, completion);
      this.task = task;
   }

   @Override
   public final Y1.e_2 create(Object value, Y1.e_2 completion) {
      return new RunnableTask(this.task, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The result of invokeSuspend is passed straight back to the caller.
      return ((RunnableTask) this.create((m2.w_2) p1, (Y1.e_2) p2)).invokeSuspend(V1.j_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      e.b_2.j0(result);
      Runnable task = this.task;
      // A null task returns null instead of V1.j_2.a.
      if (task != null) {
         task.run();
         return V1.j_2.a;
      } else {
         return null;
      }
   }
}
