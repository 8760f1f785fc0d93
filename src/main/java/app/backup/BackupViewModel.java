/*
 * Holds the backup screen's coroutine scope and three LiveData holders, backups, exportResult and
 * importResult, each created empty. Work launched in scope starts on the main thread, and
 * writeBackup moves the file writing onto the IO dispatcher.
 */
package app.backup;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.eldebex.smsparser.cleversms.model.BackupModel;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

public final class BackupViewModel extends AndroidViewModel {
    public final CoroutineScope scope;
    public final MutableLiveData backups;
    public final MutableLiveData exportResult = new MutableLiveData();
    public final MutableLiveData importResult = new MutableLiveData();

    public BackupViewModel(Application application) {
        super(application);
        // A supervisor job with no parent, so one failing child coroutine does not cancel the
        // other children of scope.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // The scope combines the main dispatcher with the fresh supervisor job.
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(job));
        MutableLiveData liveData = new MutableLiveData();
        this.backups = liveData;
    }

    // Suspends while BackupWriter writes the backup and returns its result.
    public static final Object writeBackup(Uri uri, BackupModel model, BackupViewModel viewModel, Continuation continuation) {
        // withContext switches to IO, runs BackupWriter, and resumes the caller with its result,
        // the written file's display name, or with its exception.
        return BuildersKt.withContext(Dispatchers.getIO(), new BackupWriter(model, uri, null), continuation);
    }
}
