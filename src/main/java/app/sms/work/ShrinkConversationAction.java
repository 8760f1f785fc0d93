/*
 * Trims one SMS conversation to a stored maximum length. It reads the limit from the app's
 * preferences, then queries the provider for the messages at the worker's phone number, ordered by
 * date. It collects the ids of the oldest messages beyond the limit and deletes each one through
 * the SMS helper. A limit of zero or less leaves the conversation untouched, and failed queries or
 * deletes are printed and ignored before success is returned.
 */
package app.sms.work;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import app.notifications.AppHelpersKt;
import app.sms.SmsSettings;

import com.eldebex.smsparser.cleversms.worker.ShrinkConversationWorker;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.coroutines.CoroutineScope;

import androidx.work.ListenableWorker;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.work.ListenableWorker;

public final class ShrinkConversationAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ShrinkConversationWorker worker;

    public ShrinkConversationAction(ShrinkConversationWorker worker, Continuation completion) {
        super(2, completion);
        this.worker = worker;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShrinkConversationAction(worker, completion);
    }

    @Override
    public final Object invoke(Object scope, Object obj) {
        return ((ShrinkConversationAction) create((CoroutineScope) scope, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SmsSettings settings = AppHelpersKt.getSmsSettings();
        Context context = settings.context;
        // The key comes from a string resource. When the preference is unset, the default "0"
        // turns trimming off.
        String value = settings.getPreferences().getString(context.getString(2131820811), "0");

        // A missing or unparsable setting counts as 0
        int limit;
        try {
            limit = value != null ? Integer.parseInt(value) : 0;
        } catch (NumberFormatException ex) {
            limit = 0;
        }

        if (limit > 0) {
            ListenableWorker worker = this.worker;
            String phoneNumber = worker.getInputData().getString("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER");
            ArrayList list = new ArrayList();

            Cursor cursor = null;

            try {
                Context context1 = worker.getApplicationContext();
                Uri uri = Telephony.Sms.CONTENT_URI;
                String[] projection = new String[]{"_id"};
                String selection = "address=?";
                String sortOrder = "date";
                // Sorting by date ascending puts the oldest messages first, so the ids collected
                // below are the oldest ones.
                cursor = context1.getContentResolver().query(uri, projection, selection, new String[]{phoneNumber}, sortOrder);
                // A null cursor throws here and is caught below, which leaves the list empty and
                // skips deletion.
                Intrinsics.checkNotNull(cursor);

                // Collect the oldest messages until only the limit would remain
                if (cursor.getCount() > limit) {
                    cursor.moveToFirst();

                    // Example: 12 messages with a limit of 10 collect the first 2 ids and stop
                    // once 12 - 2 equals 10.
                    while (cursor.getCount() - list.size() > limit) {
                        long id = cursor.getLong(0);
                        list.add(id);
                        cursor.moveToNext();
                    }
                }
            } catch(Exception exception) {
                exception.printStackTrace();
            } finally {
                // Closing in finally releases the cursor even when reading it throws.
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (list.size() > 0) {
                // The try wraps the whole loop, so one failed delete stops it and the later ids in
                // the list are not deleted.
                try {
                    Iterator iterator = list.iterator();

                    while (iterator.hasNext()) {
                        long longValue = ((Number) iterator.next()).longValue();
                        AppHelpersKt.getSmsHelper().deleteSmsById(longValue);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return ListenableWorker.Result.success();
    }

}
