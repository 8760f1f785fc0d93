/*
 * Coroutine body that inserts one blacklist entry by calling the DAO's Room insertion adapter
 * directly inside an explicit transaction. Unlike AddBlackList, it does not go through
 * BlackListDao.insert.
 */
package app.backup;

import app.blacklist.BlackListDao;
import app.notifications.AppHelpersKt;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveBlackList extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The entry to insert, captured at construction and carried into each copy made by create.
     */
    public final BlackListModel blackListModel;

    public SaveBlackList(BlackListModel blackListModel, Continuation continuation) {
        super(2, continuation);
        this.blackListModel = blackListModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveBlackList(this.blackListModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveBlackList) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        BlackListDao dao = AppHelpersKt.getDatabase().blackListDao();
        BlackListModel model = this.blackListModel;
        // dao.database and dao.insertionAdapter are untyped fields, cast here to the Room types
        // they hold.
        Object database = dao.database;
        RoomDatabase roomDatabase = (RoomDatabase) database;
        // assertNotSuspendingTransaction() runs before beginTransaction(). Keep this order around
        // the insert.
        roomDatabase.assertNotSuspendingTransaction();
        // Insert the entry inside a database transaction.
        roomDatabase.beginTransaction();
        // If insert throws, the transaction ends without being marked successful, so Room rolls it
        // back and the exception propagates.
        try {
            ((EntityInsertionAdapter) dao.insertionAdapter).insert(model);
            ((RoomDatabase) database).setTransactionSuccessful();
        } finally {
            // endTransaction() runs in finally, so it runs whether or not the insert throws.
            // setTransactionSuccessful() is reached only after a successful insert.
            roomDatabase.endTransaction();
        }
        // Reached only when the insert committed; the result carries no row id.
        return Unit.INSTANCE;
    }
}
