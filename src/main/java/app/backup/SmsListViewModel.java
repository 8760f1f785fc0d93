package app.backup;

import android.app.Application;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;

/**
 * View model holding its own scope and a list of selected items.
 */
public final class SmsListViewModel extends AndroidViewModel {
   public final CoroutineScope scope;
   public final ArrayList selectedItems;

   public SmsListViewModel(Application application) {
      super(application);
      CompletableJob job = SupervisorKt.SupervisorJob(null);
      MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
      // The scope is built from the main dispatcher and a fresh job.
      this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(job));
      // The list starts empty and holds untyped items.
      this.selectedItems = new ArrayList<>();
   }
}
