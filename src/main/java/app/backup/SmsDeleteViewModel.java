package app.backup;

import android.app.Application;

import java.util.ArrayList;

/**
 * View model that deletes threads through its own scope.
 */
public final class SmsDeleteViewModel extends BaseViewModel {
   public final r2.e_2 scope;
   public final ArrayList selectedItems;

   public SmsDeleteViewModel(Application application) {
      super(application);
      m2.n0_2 job = f2.i_2.c();
      s2.d_2 defaultDispatcher = m2.E_2.a;
      m2.h0_2 mainDispatcher = r2.p_2.a;
      this.scope = V1.g_2.a(e.b_2.U(mainDispatcher, job));
      this.selectedItems = new ArrayList<>();
   }

   /**
    * The array reference is stored in the job unchanged, so the caller should not change it after
    * this call.
    */
   public final void deleteThreads(long[] threadIds) {
      s2.c_2 ioDispatcher = m2.E_2.b;
      DeleteThreadsJob job = new DeleteThreadsJob(threadIds, null);
      f2.i_2.q(this.scope, ioDispatcher, job, 2);
   }
}
