/*
 * Clears all conversation threads in two phases. It reads every thread id from the threads URI
 * into a list, closing the cursor in finally, and then deletes the threads by id one at a time. A
 * failure while reading keeps the ids collected so far and still deletes them, while a failure
 * while deleting stops the remaining deletes.
 */
package app.backup;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.Telephony;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Deletes every conversation thread from the telephony provider. It returns Unit.INSTANCE even when the
 * query or some deletes fail.
 */
public final class ThreadCleaner extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Used only to reach the Application's ContentResolver.
     */
    public final BackupViewModel viewModel;

    public ThreadCleaner(BackupViewModel backupViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = backupViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ThreadCleaner(this.viewModel, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ThreadCleaner) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ArrayList threadIds = new ArrayList();
        // Collect the ids of all conversation threads first, then delete them one by one.
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = this.viewModel.getApplication().getContentResolver();
            if (contentResolver != null) {
                // Asks the threads URI in its simple form for only the _id column; a null resolver
                // leaves cursor null, so nothing is read.
                cursor = contentResolver.query(Telephony.Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build(), new String[]{Telephony.BaseMmsColumns._ID}, null, null, null);
            }
            if (cursor != null ? cursor.moveToFirst() : false) {
                do {
                    // Column 0 is the only projected column, _id.
                    threadIds.add(new Long(cursor.getLong(0)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            Iterator it = threadIds.iterator();
            while (it.hasNext()) {
                long threadId = ((Number) it.next()).longValue();
                ContentResolver contentResolver2 = this.viewModel.getApplication().getContentResolver();
                if (contentResolver2 != null) {
                    // Each delete targets one thread through a selection such as "_id = 42"; the
                    // id is a long, so the concatenated text is always a plain number.
                    contentResolver2.delete(Telephony.Threads.CONTENT_URI, "_id = " + threadId, null);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
