/*
 * Coroutine body that adds one blacklist entry: invoke copies it through create with the caller's
 * continuation and runs invokeSuspend at once. The DAO insert is a plain blocking call, so the
 * dispatcher that runs this coroutine decides which thread does the database work.
 */
package app.backup;

import app.notifications.AppHelpersKt;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Inserts one blacklist entry through BlackListDao.insert on whatever dispatcher runs it. It
 * always returns Unit.
 */
public final class AddBlackList extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BlackListModel blackListModel;

    public AddBlackList(BlackListModel blackListModel, Continuation continuation) {
        super(2, continuation);
        this.blackListModel = blackListModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AddBlackList(this.blackListModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((AddBlackList) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure handed in on resumption; invoke always passes Unit, so on that path
        // this does nothing.
        ResultKt.throwOnFailure(obj);
        AppHelpersKt.getDatabase().blackListDao().insert(this.blackListModel);
        return Unit.INSTANCE;
    }
}
