/*
 * Android service that, on API 26 and above, runs in the foreground with a notification that opens
 * MainActivity, and turns each start intent into a one-time WorkManager request. onStartCommand
 * picks one of six workers from the intent action, copies that action's extras into the request's
 * input data under the same keys, and enqueues it. The service does no SMS work itself. Unknown or
 * absent actions enqueue nothing, and every path returns START_STICKY.
 */
package com.eldebex.smsparser.cleversms.service;


import com.eldebex.smsparser.cleversms.app.AppContext;
import app.core.SingletonHolder;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.work.Data;
import androidx.work.DataKt;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import app.notify.CounterSettings;
import app.notify.NotificationHelper;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.worker.DeleteMessageWorker;
import com.eldebex.smsparser.cleversms.worker.IncomingSmsWorker;
import com.eldebex.smsparser.cleversms.worker.ReadWorker;
import com.eldebex.smsparser.cleversms.worker.ReplayWorker;
import com.eldebex.smsparser.cleversms.worker.ShrinkConversationWorker;
import com.eldebex.smsparser.cleversms.worker.SmsDeliveredWorker;

import java.util.Objects;

import kotlin.Pair;

public final class ForegroundService extends Service {
    public static final SingletonHolder<CounterSettings, Context> companion = CounterSettings.HOLDER;

    /**
     * Returning null means clients cannot bind; the service is used only through start commands.
     */
    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * On API 26 and above the service promotes itself to the foreground with notification id 11;
     * below 26 it runs as an ordinary background service with no notification.
     */
    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            // Request code 101 with FLAG_CANCEL_CURRENT replaces any earlier pending intent that
            // has the same code; FLAG_IMMUTABLE keeps the launch intent from being changed by
            // whoever fires it.
            PendingIntent openAppIntent = PendingIntent.getActivity(this, 101, new Intent(this, (Class<?>) MainActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            SingletonHolder<NotificationHelper, Context> companion2 = NotificationHelper.Companion;
            Context context = AppContext.context;
            // The helper is obtained with the application-wide AppContext context rather than with
            // this service.
            NotificationHelper notificationHelper = (NotificationHelper) companion2.getInstance(context);
            String title = getResources().getString(R.string.start_service_name);
            String description = getResources().getString(R.string.start_service_desc);
            // Passes the foreground channel id and the open-app intent; the other arguments of
            // buildNotification are left false or null.
            startForeground(11, notificationHelper.buildNotification(title, description, "com.eldebex.smsparser.cleversms.FOREGROUND", false, null, null, openAppIntent, null));
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        // Removes the notification together with the foreground state, behind the same API-level
        // check as onCreate.
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
    }

    // Hands each supported action, with its extras as input data, to the matching worker.
    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        WorkRequest oneTimeWorkRequest;
        // A sticky restart after the process is killed delivers a null intent, which leaves action
        // null and skips straight to START_STICKY.
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case "com.eldebex.smsparser.cleversms.action.READ": {
                    // A missing id becomes -1. The key is read and written with the identical
                    // string, leading space included, so the worker must look it up by that exact
                    // key.
                    Long idMessage = intent.getLongExtra(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", -1L);
                    Pair[] pairs = {new Pair(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", idMessage)};
                    Data data = DataKt.workDataOf(pairs);
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ReadWorker.class);
                    builder.setInputData(data);
                    oneTimeWorkRequest = builder.build();
                    break;
                }
                // DELETE carries the same single message id as READ and differs only in routing it
                // to DeleteMessageWorker.
                case "com.eldebex.smsparser.cleversms.action.DELETE": {
                    Long idMessage = intent.getLongExtra(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", -1L);
                    Pair[] pairs = {new Pair(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", idMessage)};
                    Data data = DataKt.workDataOf(pairs);
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DeleteMessageWorker.class);
                    builder.setInputData(data);
                    oneTimeWorkRequest = builder.build();
                    break;
                }
                case "com.eldebex.smsparser.cleversms.action.REPLY": {
                    int subscriptionId = intent.getIntExtra("com.eldebex.smsparser.cleversms.extra.SUBSCRIPTION_ID", -1);
                    String phoneNumber = intent.getStringExtra("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER");
                    // requireNonNull throws NullPointerException when the phone number, message or
                    // channel is missing, so such a REPLY fails here and nothing is enqueued; the
                    // subscription and notification ids default to -1 instead.
                    Objects.requireNonNull(phoneNumber);
                    String message = intent.getStringExtra("com.eldebex.smsparser.cleversms.extra.MESSAGE");
                    Objects.requireNonNull(message);
                    String channel = intent.getStringExtra(" com.eldebex.smsparser.cleversms.extra.CHANNEL");
                    Objects.requireNonNull(channel);
                    int idNotification = intent.getIntExtra(" com.eldebex.smsparser.cleversms.extra.ID_NOTIFICATION", -1);
                    long idMessage = intent.getLongExtra(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", -1L);
                    Pair[] pairs = {
                            new Pair("com.eldebex.smsparser.cleversms.extra.SUBSCRIPTION_ID", Integer.valueOf(subscriptionId)),
                            new Pair("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER", phoneNumber),
                            new Pair("com.eldebex.smsparser.cleversms.extra.MESSAGE", message),
                            new Pair(" com.eldebex.smsparser.cleversms.extra.CHANNEL", channel),
                            new Pair(" com.eldebex.smsparser.cleversms.extra.ID_NOTIFICATION", Integer.valueOf(idNotification)),
                            new Pair(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", Long.valueOf(idMessage))};
                    Data data = DataKt.workDataOf(pairs);
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ReplayWorker.class);
                    builder.setInputData(data);
                    oneTimeWorkRequest = builder.build();
                    break;
                }
                case "com.eldebex.smsparser.cleversms.action.INCOMING_SMS": {
                    // As in REPLY, a missing subscription id becomes -1, while a missing phone
                    // number or message throws before anything is enqueued.
                    int subscriptionId = intent.getIntExtra("com.eldebex.smsparser.cleversms.extra.SUBSCRIPTION_ID", -1);
                    String phoneNumber = intent.getStringExtra("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER");
                    Objects.requireNonNull(phoneNumber);
                    String message = intent.getStringExtra("com.eldebex.smsparser.cleversms.extra.MESSAGE");
                    Objects.requireNonNull(message);
                    // A missing date becomes 0, not null.
                    long date = intent.getLongExtra("com.eldebex.smsparser.cleversms.extra.DATE", 0L);
                    // STATUS becomes null when the extra is absent rather than -1, so a receiver
                    // can tell a missing status from one the sender set to -1.
                    Integer status = intent.hasExtra(" com.eldebex.smsparser.cleversms.extra.STATUS")
                            ? Integer.valueOf(intent.getIntExtra(" com.eldebex.smsparser.cleversms.extra.STATUS", -1))
                            : null;
                    Pair[] pairs = {
                            new Pair("com.eldebex.smsparser.cleversms.extra.SUBSCRIPTION_ID", Integer.valueOf(subscriptionId)),
                            new Pair("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER", phoneNumber),
                            new Pair("com.eldebex.smsparser.cleversms.extra.MESSAGE", message),
                            new Pair("com.eldebex.smsparser.cleversms.extra.DATE", Long.valueOf(date)),
                            new Pair(" com.eldebex.smsparser.cleversms.extra.STATUS", status)};
                    Data data = DataKt.workDataOf(pairs);
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(IncomingSmsWorker.class);
                    builder.setInputData(data);
                    oneTimeWorkRequest = builder.build();
                    break;
                }
                case "com.eldebex.smsparser.cleversms.action.DELIVERED": {
                    Integer status = intent.hasExtra(" com.eldebex.smsparser.cleversms.extra.STATUS")
                            ? Integer.valueOf(intent.getIntExtra(" com.eldebex.smsparser.cleversms.extra.STATUS", -1))
                            : null;
                    Pair[] pairs = {
                            new Pair(" com.eldebex.smsparser.cleversms.extra.STATUS", status),
                            new Pair(" com.eldebex.smsparser.cleversms.extra.URI", String.valueOf(intent.getData()))};
                    Data data = DataKt.workDataOf(pairs);
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SmsDeliveredWorker.class);
                    builder.setInputData(data);
                    oneTimeWorkRequest = builder.build();
                    break;
                }
                case "com.eldebex.smsparser.cleversms.action.SHRINK_CONVERSATION": {
                    // Unlike REPLY and INCOMING_SMS, the phone number is not null-checked, so a
                    // null is forwarded as it is.
                    String phoneNumber = intent.getStringExtra("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER");
                    Pair[] pairs = {new Pair("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER", phoneNumber)};
                    Data data = DataKt.workDataOf(pairs);
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ShrinkConversationWorker.class);
                    builder.setInputData(data);
                    oneTimeWorkRequest = builder.build();
                    break;
                }
                // Unrecognized actions return early and enqueue nothing.
                default:
                    return START_STICKY;
            }
            // Requests are enqueued without a unique name, so repeated intents queue repeated
            // independent runs.
            WorkManager.getInstance(this).enqueue(oneTimeWorkRequest);
        }
        // START_STICKY: the system recreates the service after killing
        // it.
        return START_STICKY;
    }
}
