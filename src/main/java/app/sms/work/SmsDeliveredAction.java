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

import e2.p_2;

import java.util.Arrays;

import m2.w_2;

/**
 * On a delivery report, stores its time and status on the message row, then optionally shows a
 * notification for the conversation.
 */
public final class SmsDeliveredAction extends a2.i_2 implements p_2 {

    public final SmsDeliveredWorker worker;

    public SmsDeliveredAction(SmsDeliveredWorker worker, Y1.e_2 completion) {
        super(2, completion);
        this.worker = worker;
    }

    @Override
    public final Y1.e_2 create(Object obj, Y1.e_2 e2) {
        return new SmsDeliveredAction(worker, e2);
    }

    @Override
    public final Object invoke(Object scope, Object obj) {
        return ((SmsDeliveredAction) create((w_2) scope, (Y1.e_2) obj)).invokeSuspend(V1.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e.b_2.j0(obj);
        SmsDeliveredWorker worker1 = worker;
        // A missing status extra is stored as -1.
        int status = worker1.d.b.b(-1, " com.eldebex.smsparser.cleversms.extra.STATUS");
        Uri parse = Uri.parse(worker1.d.b.d(" com.eldebex.smsparser.cleversms.extra.URI"));
        SmsHelper logRepository = AppHelpersKt.getLogRepository();
        logRepository.getClass();

        if (parse != null) {
            try {
                ContentValues contentValues = new ContentValues();
                // date_sent is set to the time this runs, not to a time carried by the report.
                contentValues.put("date_sent", System.currentTimeMillis());
                contentValues.put("status", status);

                Context context = logRepository.context;
                context.getContentResolver().update(parse, contentValues, null, null);
            } catch(Exception exception) {
                exception.printStackTrace();
            }
        }

        SmsSettings smsSettings = AppHelpersKt.getSmsRepository();
        Context context1 = smsSettings.context;

        // The notification setting defaults to on when it has never been saved.
        if (smsSettings.getPreferences().getBoolean(context1.getString(2131820799), true)) {
            Cursor cursor = worker1.c.getContentResolver().query(parse, new String[]{"_id", "thread_id"}, null, null, null, null);

            f2.i_2.f(cursor);
            boolean moveToFirst = cursor.moveToFirst();

            long messageId = 0;
            long threadId;
            if (moveToFirst) {
                messageId = cursor.getLong(0);
                threadId = cursor.getLong(1);
            } else {
                // With no matching row, both ids stay 0 and the conversation is looked up for
                // thread 0.
                threadId = 0;
            }

            cursor.close();
            Context applicationContext = worker1.c;
            f2.i_2.h(applicationContext, "getApplicationContext(...)");
            ConversationModel conversationModel = ConversationUtils.loadConversation(applicationContext, threadId);

            // No notification is shown when no conversation is found or when the l2.h_2.p check of
            // its address against e.b_2.a holds.
            if ((conversationModel != null) && (!l2.h_2.p(e.b_2.a, conversationModel.getAddress(), false))) {
                Intent intent = new Intent(worker1.c, MainActivity.class);
                intent.putExtra("com.eldebex.smsparser.cleversms.extra.ENTITY", conversationModel);
                intent.putExtra("com.eldebex.smsparser.cleversms.extra.ENTITY_ID", messageId);

                Context context2 = worker1.c;
                SingletonHolder<CounterSettings, Context> contextProvider = CounterSettings.VERSION;
                CounterSettings counterSettings = (CounterSettings) contextProvider.getInstance(AppContext.getContext());
                // The request code and the notification id take separate counter values. Distinct
                // request codes keep PendingIntents for the same activity from replacing one
                // another, because extras are ignored when they are matched.
                PendingIntent pendingIntent = PendingIntent.getActivity(context2, counterSettings.nextCounter(), intent, 33_554_432);
                CounterSettings counterSettings2 = (CounterSettings) contextProvider.getInstance(AppContext.getContext());
                int notificationId = counterSettings2.nextCounter();

                NotificationHelper showNotification = AppContext.getNotificationHelper();
                String string = worker1.context.getResources().getString(2131820629);
                f2.i_2.h(string, "getString(...)");
                String string2 = worker1.context.getResources().getString(2131820628);
                f2.i_2.h(string2, "getString(...)");

                String name = conversationModel.getName();
                // Falls back to the address when the conversation has no name.
                String displayName = !(name == null) ? name : conversationModel.getAddress();
                String format = String.format(string2, Arrays.copyOf(new Object[]{displayName}, 1));

                Uri photo = conversationModel.getPhoto();
                Bitmap bitmap = null;

                // Without a photo, the notification gets a null bitmap.
                if (photo != null) {
                    BitmapHelper bitmapHelper = AppContext.getBitmapHelper();
                    Uri photo2 = conversationModel.getPhoto();
                    f2.i_2.f(photo2);
                    bitmap = bitmapHelper.loadFromUri(photo2);
                }

                SmsSettings smsSettings2 = AppHelpersKt.getSmsRepository();
                Context context3 = smsSettings2.context;

                String string3 = smsSettings2.getPreferences().getString(context3.getString(2131820817), null);

                // The tag is the message id as text, which is "0" when no row was found.
                showNotification.showNotification(string, format, "com.eldebex.smsparser.cleversms.MESSAGE_DELIVERED", notificationId, bitmap, string3, pendingIntent, String.valueOf(messageId), null);
            }
        }

        return w0.p_2.a();
    }

}
