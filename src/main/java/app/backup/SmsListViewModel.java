package app.backup;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;

/**
 * View model holding its own scope and a list of selected items.
 */
public final class SmsListViewModel extends AndroidViewModel {
   public final r2.e_2 scope;
   public final ArrayList selectedItems;

   public SmsListViewModel(Application application) {
      super(application);
      m2.n0_2 job = f2.i_2.c();
      s2.d_2 defaultDispatcher = m2.E_2.a;
      m2.h0_2 mainDispatcher = r2.p_2.a;
      // The scope is built from the main dispatcher and a fresh job.
      this.scope = V1.g_2.a(e.b_2.U(mainDispatcher, job));
      // The list starts empty and holds untyped items.
      this.selectedItems = new ArrayList<>();
   }
}
