package app.backup;

/**
 * Publishes one progress step of an export as a BackupRestoreResult.
 */
public final class BackupProgressJob extends a2.i_2 implements e2.p_2 {
   public final BackupViewModel repository;
   public final int progress;
   public final int total;

   public BackupProgressJob(BackupViewModel repository, int progress, int total, Y1.e_2 completion) {
      super(2, completion);
      this.repository = repository;
      this.progress = progress;
      this.total = total;
   }

   @Override
   public final Y1.e_2 create(Object value, Y1.e_2 completion) {
      return new BackupProgressJob(this.repository, this.progress, this.total, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      BackupProgressJob job = (BackupProgressJob) this.create((m2.w_2) p1, (Y1.e_2) p2);
      V1.j_2 unit = V1.j_2.a;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      e.b_2.j0(result);
      // State 1 carries progress as count and the message total as total. Defaults 2 forces
      // fileName to null. For example, 3 of 10 gives count 3, total 10.
      this.repository.importResult.k(new BackupRestoreResult(1, null, Integer.valueOf(this.progress), Integer.valueOf(this.total), 2));
      return V1.j_2.a;
   }
}
