/*
 * Coroutine body for a delete-message worker. It reads a message id from the worker's input data,
 * marks that row as read in the sent-SMS provider table, deletes it through the SMS helper, and
 * then reports success. create binds a fresh instance to the same worker, and invoke starts it
 * with Unit.
 */
package app.sms.work;

import app.notifications.AppHelpersKt;
import app.sms.SmsHelper;

import android.content.ContentValues;
import android.provider.Telephony;

import com.eldebex.smsparser.cleversms.worker.DeleteMessageWorker;

import kotlin.jvm.functions.Function2;

import java.util.Arrays;
import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import androidx.work.ListenableWorker;

public final class DeleteMessagesAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DeleteMessageWorker worker;

    public DeleteMessagesAction(DeleteMessageWorker worker, Continuation completion) {
        super(2, completion);
        this.worker = worker;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DeleteMessagesAction(worker, completion);
    }

    @Override
    public final Object invoke(Object scope, Object obj) {
        return ((DeleteMessagesAction) create((CoroutineScope) scope, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A missing id key yields -1, which still goes into both the update selection and the
        // delete.
        long messageId = worker.getInputData().getLong(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", -1L);
        SmsHelper contentWrapper = AppHelpersKt.getSmsHelper();
        contentWrapper.getClass();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("read", "1");
            // The selection is formatted with Locale.ROOT so the digits stay ASCII, e.g. id 42
            // gives _id=42.
            contentWrapper.context.getContentResolver().update(Telephony.Sms.Sent.CONTENT_URI, contentValues, String.format(Locale.ROOT, "%s=%d", Arrays.copyOf(new Object[]{"_id", Long.valueOf(messageId)}, 2)), null);
            // Runs only if the update did not throw. An exception from either step is printed and
            // swallowed.
            contentWrapper.deleteSmsEntry(messageId);
        } catch(Exception entry) {
            entry.printStackTrace();
        }

        // Success is returned even when the update or delete failed, so WorkManager does not retry
        // the work.
        return ListenableWorker.Result.success();
    }

}
