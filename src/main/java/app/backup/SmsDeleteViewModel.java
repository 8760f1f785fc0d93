/*
 * View model that owns a main-thread coroutine scope for message actions. Deletes are launched on
 * the IO dispatcher, while blocking a sender runs directly on the caller's thread.
 */
package app.backup;

import android.app.Application;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

import java.util.ArrayList;

public final class SmsDeleteViewModel extends ObservableViewModel {
   public final CoroutineScope scope;
   /**
    * Starts empty.
    */
   public final ArrayList pendingDeletes;

   public SmsDeleteViewModel(Application application) {
      super(application);
      // With a supervisor job, one failed child coroutine does not cancel the scope or its other
      // children.
      CompletableJob job = SupervisorKt.SupervisorJob(null);
      MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
      // Main is the scope's default dispatcher; deleteMessages overrides it with IO.
      this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(job));
      this.pendingDeletes = new ArrayList<>();
   }

   public final void deleteMessages(long[] messageIds) {
      CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
      DeleteThreadsJob job = new DeleteThreadsJob(messageIds, null);
      // Fire and forget: the returned Job is not kept, so callers cannot wait for or cancel the
      // deletion.
      BuildersKt.launch(this.scope, ioDispatcher, CoroutineStart.DEFAULT, job);
   }

   /**
    * Blocks the sender: the address becomes a blacklist entry. Runs on the caller's thread
    * (ClearEntries moves it off the main thread).
    */
   public final void blockSender(String address) {
      // No coroutine or continuation is involved, so the insert finishes before this returns and a
      // DAO exception propagates to the caller.
      new BlacklistAddJob(address, null).invokeSuspend(Unit.INSTANCE);
   }
}
