package app.backup;

import android.app.Application;

import com.eldebex.smsparser.cleversms.model.ConversationModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;

/**
 * View model holding its own scope and the conversations whose delete is pending (swiped, not
 * undone yet).
 */
public final class SmsListViewModel extends AndroidViewModel {
   public final CoroutineScope scope;
   public final ArrayList<ConversationModel> pendingDeletes;

   public SmsListViewModel(Application application) {
      super(application);
      CompletableJob job = SupervisorKt.SupervisorJob(null);
      MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
      // The scope is built from the main dispatcher and a fresh job.
      this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(job));
      // The list starts empty.
      this.pendingDeletes = new ArrayList<>();
   }

   // Deletes the whole threads, off the main thread.
   public final void deleteThreads(long... threadIds) {
      BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteThreadSmsJob(threadIds, null));
   }
}
