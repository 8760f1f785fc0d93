/*
 * Wraps SMS and subscription access for a Context. Reads go through BaseSmsManager only after a
 * PermissionHelper check, and without permission they return an empty list or false.
 * markSentAsRead and deleteSmsEntry change the SMS provider and then cancel the message's
 * notification, whose id comes from the "Notification" preferences keyed by message id.
 * getDefaultSubscriptionId falls back to 1 whenever no default SMS subscription can be read.
 */
package app.sms;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SubscriptionManager;

import app.core.SingletonHolder;
import com.eldebex.smsparser.cleversms.app.AppContext;
import app.notify.NotificationHelper;
import app.notify.PermissionHelper;

import com.eldebex.smsparser.core.sms.manager.BaseSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class SmsHelper {
    public final Context context;
    public final BaseSmsManager smsManager;

    /**
     * The holder's factory is this class's constructor, which takes the Context.
     */
    public static final SingletonHolder<SmsHelper, Context> HOLDER = new SingletonHolder<>(SmsHelper::new);
    /**
     * Three color resource ids, picked by SIM slot through getSimColorId.
     */
    public static final Integer[] simColorIds = {Integer.valueOf(2131099682), Integer.valueOf(2131099754), Integer.valueOf(2131100436)};

    public SmsHelper(Context context) {
        this.context = context;
        this.smsManager = new BaseSmsManager(context);
    }

    /**
     * Expects slotIndex >= 0. Any index at or past the array length yields the first entry, so index 3
     * returns the same id as index 0.
     */
    public static int getSimColorId(int slotIndex) {
        Integer[] ids = simColorIds;
        // Indices past the end fall back to the first entry
        return slotIndex > ids.length - 1 ? ids[0] : ids[slotIndex];
    }

    /**
     * Always returns a new list, which stays empty without READ_SMS permission; addresses and
     * limit are passed to the manager unchanged.
     */
    public final ArrayList getLastSms(List addresses, int limit) {
        Intrinsics.checkNotNullParameter(addresses, "addresses");
        ArrayList arrayList = new ArrayList();
        if (((PermissionHelper) PermissionHelper.HOLDER.getInstance(AppContext.context)).hasPermission("android.permission.READ_SMS")) {
            arrayList.addAll(this.smsManager.getLastSms(addresses, limit));
        }
        return arrayList;
    }

    /**
     * Without phone permission this returns an empty list; with it, the manager's list is returned
     * as it is.
     */
    public final List getSubscriptions() {
        ArrayList arrayList = new ArrayList();
        if (((PermissionHelper) PermissionHelper.HOLDER.getInstance(AppContext.context)).checkPhonePermission()) {
            return this.smsManager.getActiveSubscriptions();
        }
        return arrayList;
    }

    public final boolean isDualSim() {
        if (((PermissionHelper) PermissionHelper.HOLDER.getInstance(AppContext.context)).checkPhonePermission()) {
            return this.smsManager.isDualSim();
        }
        return false;
    }

    /**
     * Any failure here is printed and swallowed. For messageId = 42 the selection becomes "_id=42", in ASCII
     * digits whatever the locale.
     */
    public final void markSentAsRead(long messageId) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("read", "1");
            this.context.getContentResolver().update(Telephony.Sms.Sent.CONTENT_URI, contentValues, String.format(Locale.ROOT, "%s=%d", Arrays.copyOf(new Object[]{"_id", Long.valueOf(messageId)}, 2)), null);
            NotificationHelper notificationHelper = (NotificationHelper) NotificationHelper.Companion.getInstance(AppContext.context);
            // The notification id of a message is stored under the message id
            String entityId = String.valueOf(messageId);
            SharedPreferences sharedPreferences = notificationHelper.context.getSharedPreferences("Notification", Context.MODE_PRIVATE);
            // A message with no stored entry yields notification id 0.
            int notificationId = sharedPreferences.getInt(entityId, 0);
            // Ids of 0 or below skip the cancel, though the preference has already been read.
            if (messageId > 0L) {
                notificationHelper.cancelNotification(notificationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a message shown on the conversation screen as read, which also cancels its
     * notification.
     */
    public final void processMessage(long messageId) {
        markSentAsRead(messageId);
    }

    public final void deleteSmsEntry(long messageId) {
        // Unlike markSentAsRead, nothing here catches exceptions, so a failed delete propagates
        // and the notification is not cancelled.
        deleteSmsById(messageId);
        NotificationHelper notificationHelper = (NotificationHelper) NotificationHelper.Companion.getInstance(AppContext.context);
        // The notification id of a message is stored under the message id
        String entityId = String.valueOf(messageId);
        SharedPreferences sharedPreferences = notificationHelper.context.getSharedPreferences("Notification", Context.MODE_PRIVATE);
        int notificationId = sharedPreferences.getInt(entityId, 0);
        if (messageId > 0L) {
            notificationHelper.cancelNotification(notificationId);
        }
    }

    public final void deleteSmsById(long messageId) {
        // Deletes from the whole SMS table, not only the sent box that markSentAsRead updates; for
        // messageId 42 the selection is "_id=42".
        this.context.getContentResolver().delete(Telephony.Sms.CONTENT_URI, "_id=" + messageId, null);
    }

    public static int getDefaultSubscriptionId() {
        if (Build.VERSION.SDK_INT >= 24) {
            if (((PermissionHelper) PermissionHelper.HOLDER.getInstance(AppContext.context)).checkPhonePermission()) {
                try {
                    int defaultSmsSubscriptionId = SubscriptionManager.getDefaultSmsSubscriptionId();
                    // -1 means no default SMS subscription is set, so the code falls through to 1.
                    if (defaultSmsSubscriptionId != -1) {
                        return defaultSmsSubscriptionId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached below API 24, without phone permission, when the default is -1, or after an
        // exception.
        return 1;
    }
}
