package app.backup;

import android.app.Application;

/**
 * View model holding a scope built on the main dispatcher.
 */
public final class SmsSyncViewModel extends BaseViewModel {
   public final r2.e_2 scope;

   public SmsSyncViewModel(Application application) {
      super(application);
      m2.n0_2 job = f2.i_2.c();
      s2.d_2 defaultDispatcher = m2.E_2.a;
      m2.h0_2 mainDispatcher = r2.p_2.a;
      this.scope = V1.g_2.a(e.b_2.U(mainDispatcher, job));
   }
}
