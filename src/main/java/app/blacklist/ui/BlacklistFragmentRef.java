package app.blacklist.ui;

import app.backup.AddBlackList;
import app.backup.RunTask;
import app.blacklist.BlackListDao;
import app.notifications.AppHelpersKt;
import app.sms.ActivityHost;

import com.eldebex.smsparser.cleversms.model.BlackListModel;
import com.eldebex.smsparser.cleversms.register.SmsRegister;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Lets the adapter and the edit dialog call back into the fragment.
 */
public final class BlacklistFragmentRef {

    public final BlacklistFragment fragment;

    public BlacklistFragmentRef(BlacklistFragment fragment) {
        this.fragment = fragment;
    }

    /** A row was tapped: edit that entry. */
    public final void onItemClick(BlackListModel entity) {
        fragment.openEditor(entity);
    }

    /**
     * The dialog saved the entry: a new one (id 0) is inserted, an existing one updated. The
     * list follows through the view model's LiveData, the conversations once the write is done.
     */
    public final void onSave(BlackListModel entity) {
        if (entity.getId() == 0) {
            BuildersKt.launch(fragment.viewModel.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AddBlackList(entity, null)).invokeOnCompletion(this::dropConversations);
        } else {
            BlackListDao dao = AppHelpersKt.getDatabase().blackListDao();
            BuildersKt.launch(fragment.viewModel.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RunTask(() -> dao.update(entity), null)).invokeOnCompletion(this::dropConversations);
        }
    }

    public final void onDelete(BlackListModel entity) {
        BlackListDao dao = AppHelpersKt.getDatabase().blackListDao();
        BuildersKt.launch(fragment.viewModel.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RunTask(() -> dao.delete(entity), null)).invokeOnCompletion(this::dropConversations);
    }

    /** The conversations cached before the change are dropped, so the list applies the rules anew. */
    private Unit dropConversations(Throwable cause) {
        ActivityHost activityHost = fragment.activityHost;
        if (activityHost != null) {
            activityHost.activity.conversationsFragment = null;
            SmsRegister register = SmsRegister.getInstance();
            register.conversationCache = null;
            register.sessions.clear();
        }
        return Unit.INSTANCE;
    }
}
