package app.backup;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import java.util.List;

import app.blacklist.BlackListDao;
import app.blacklist.BlackListLoader;
import app.notifications.AppHelpersKt;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

public final class BlackListViewModel extends AndroidViewModel {
    // One LiveData per view model, so a screen can remove the observer it added.
    public final LiveData<List<BlackListModel>> blackLists = loadBlackLists();
    public final CoroutineScope scope;

    public BlackListViewModel(Application application) {
        super(application);
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(job));
    }

    // Observable query over all rows of the BlackLists table.
    public static LiveData<List<BlackListModel>> loadBlackLists() {
        BlackListDao dao = AppHelpersKt.getDatabase().blackListDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BlackLists", 0);
        InvalidationTracker tracker = ((RoomDatabase) dao.database).getInvalidationTracker();
        String[] tableNames = {"BlackLists"};
        BlackListLoader loader = new BlackListLoader(dao, query);
        // The tracker re-runs the loader whenever the BlackLists table changes while the LiveData
        // is observed.
        return tracker.createLiveData(tableNames, false, loader);
    }
}
