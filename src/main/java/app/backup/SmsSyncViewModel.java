/*
 * View model that only sets up a main-dispatched coroutine scope for its jobs.
 */
package app.backup;

import android.app.Application;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

public final class SmsSyncViewModel extends ObservableViewModel {
   public final CoroutineScope scope;

   public SmsSyncViewModel(Application application) {
      super(application);
      // Under a supervisor job, a failing child leaves the scope and sibling coroutines running.
      CompletableJob job = SupervisorKt.SupervisorJob(null);
      MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
      this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(job));
   }
}
