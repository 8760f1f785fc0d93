/*
 * Handles a delivery report for a sent SMS. It writes the report's status and the current time, as
 * date_sent, into the message's provider row. Then, if a preference allows it (on by default), it
 * reads the message and thread ids, loads the conversation, and posts a notification that opens
 * the main screen on it. The notification is skipped when no conversation loads or when its
 * address matches Utils.activeAddress. The pending-intent request code and the notification id are
 * both drawn from the shared counter settings.
 */
package app.sms.work;

import com.eldebex.smsparser.cleversms.app.AppContext;
import app.core.SingletonHolder;
import app.notifications.AppHelpersKt;
import app.sms.SmsHelper;
import app.sms.SmsSettings;
import app.sms.util.ConversationUtils;
import app.notify.BitmapHelper;
import app.notify.CounterSettings;
import app.notify.NotificationHelper;
import common.Utils;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.worker.SmsDeliveredWorker;

import kotlin.jvm.functions.Function2;

import java.util.Arrays;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.work.ListenableWorker;

public final class SmsDeliveredAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SmsDeliveredWorker worker;

    public SmsDeliveredAction(SmsDeliveredWorker worker, Continuation completion) {
        super(2, completion);
        this.worker = worker;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SmsDeliveredAction(worker, completion);
    }

    @Override
    public final Object invoke(Object scope, Object obj) {
        return ((SmsDeliveredAction) create((CoroutineScope) scope, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SmsDeliveredWorker worker1 = worker;
        // A missing status key stores -1 in the row's status column.
        int status = worker1.getInputData().getInt(" com.eldebex.smsparser.cleversms.extra.STATUS", -1);
        Uri parse = Uri.parse(worker1.getInputData().getString(" com.eldebex.smsparser.cleversms.extra.URI"));
        SmsHelper smsHelper = AppHelpersKt.getSmsHelper();
        smsHelper.getClass();

        // A failed update is printed and does not stop the notification step below.
        if (parse != null) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("date_sent", System.currentTimeMillis());
                contentValues.put("status", status);

                Context context = smsHelper.context;
                // No selection is passed, so the update applies to whatever the URI itself names.
                context.getContentResolver().update(parse, contentValues, null, null);
            } catch(Exception exception) {
                exception.printStackTrace();
            }
        }

        SmsSettings smsSettings = AppHelpersKt.getSmsSettings();
        Context context1 = smsSettings.context;

        if (smsSettings.getPreferences().getBoolean(context1.getString(2131820799), true)) {
            // The same URI is queried again, this time for only its _id and thread_id columns.
            Cursor cursor = worker1.getApplicationContext().getContentResolver().query(parse, new String[]{"_id", "thread_id"}, null, null, null, null);

            // A null cursor throws here outside any catch, so the coroutine fails instead of
            // returning success.
            Intrinsics.checkNotNull(cursor);
            boolean moveToFirst = cursor.moveToFirst();

            long messageId = 0;
            long threadId;
            // An empty cursor leaves both ids at 0, so the conversation lookup runs with thread 0
            // and the extra holds message id 0.
            if (moveToFirst) {
                messageId = cursor.getLong(0);
                threadId = cursor.getLong(1);
            } else {
                threadId = 0;
            }

            // The cursor is closed before the conversation is loaded and the notification is
            // built.
            cursor.close();
            Context applicationContext = worker1.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            ConversationModel conversationModel = ConversationUtils.loadConversation(applicationContext, threadId);

            // No notification is shown when no conversation is found or when its address is the
            // one of the conversation on screen.
            if ((conversationModel != null) && (!StringsKt.equals(Utils.activeAddress, conversationModel.getAddress(), false))) {
                Intent intent = new Intent(worker1.getApplicationContext(), MainActivity.class);
                intent.putExtra("com.eldebex.smsparser.cleversms.extra.ENTITY", conversationModel);
                intent.putExtra("com.eldebex.smsparser.cleversms.extra.ENTITY_ID", messageId);

                Context context2 = worker1.getApplicationContext();
                SingletonHolder<CounterSettings, Context> contextProvider = CounterSettings.HOLDER;
                CounterSettings counterSettings = (CounterSettings) contextProvider.getInstance(AppContext.getContext());
                // The request code is drawn from the counter, so each delivery gets its own
                // pending intent rather than matching an earlier one built from an equal intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(context2, counterSettings.nextCounter(), intent, 33_554_432);
                CounterSettings counterSettings2 = (CounterSettings) contextProvider.getInstance(AppContext.getContext());
                // A second nextCounter call, separate from the one for the request code, supplies
                // the notification id.
                int notificationId = counterSettings2.nextCounter();

                NotificationHelper showNotification = AppContext.getNotificationHelper();
                String string = worker1.getApplicationContext().getResources().getString(2131820629);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = worker1.getApplicationContext().getResources().getString(2131820628);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");

                String name = conversationModel.getName();
                // The second string resource is a format with one argument. It gets the contact
                // name, or the address when the name is null.
                String displayName = !(name == null) ? name : conversationModel.getAddress();
                String format = String.format(string2, Arrays.copyOf(new Object[]{displayName}, 1));

                Uri photo = conversationModel.getPhoto();
                Bitmap bitmap = null;

                // The photo is loaded only when the conversation has one. Otherwise the
                // notification receives a null bitmap.
                if (photo != null) {
                    BitmapHelper bitmapHelper = AppContext.getBitmapHelper();
                    Uri photo2 = conversationModel.getPhoto();
                    Intrinsics.checkNotNull(photo2);
                    bitmap = bitmapHelper.loadFromUri(photo2);
                }

                SmsSettings smsSettings2 = AppHelpersKt.getSmsSettings();
                Context context3 = smsSettings2.context;

                // This preference string is null when unset and is passed straight to
                // showNotification.
                String string3 = smsSettings2.getPreferences().getString(context3.getString(2131820817), null);

                // The message id is passed as text along with the pending intent and the generated
                // notification id.
                showNotification.showNotification(string, format, "com.eldebex.smsparser.cleversms.MESSAGE_DELIVERED", notificationId, bitmap, string3, pendingIntent, String.valueOf(messageId), null);
            }
        }

        // Success is returned whether or not the row update worked and whether or not a
        // notification was shown.
        return ListenableWorker.Result.success();
    }

}
