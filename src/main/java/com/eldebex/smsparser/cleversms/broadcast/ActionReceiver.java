/*
 * Handles notification action broadcasts. It reads the message id extra, then dispatches on the
 * intent's action to mark as read, delete, or send a reply through ForegroundServiceActions. Each
 * hashCode case is confirmed with equals, so a null action, an unknown action or a hash collision
 * does nothing.
 */
package com.eldebex.smsparser.cleversms.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import reply.ReplyHelper;
import sms.ForegroundServiceActions;

import kotlin.jvm.internal.Intrinsics;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // -1 is the default when the id extra is absent. Mark-as-read and delete run only for ids
        // above zero, so a missing id is ignored for those actions.
        long messageId = intent.getLongExtra(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", -1L);
        String action = intent.getAction();
        if (action != null) {
            switch (action.hashCode()) {
                case 367643113:
                    if (action.equals("com.eldebex.smsparser.cleversms.action.MARK_AS_READ") && messageId > 0L) {
                        ForegroundServiceActions.INSTANCE.markAsRead(context, messageId);
                        return;
                    }
                    return;
                case -1269879933:
                    if (action.equals("com.eldebex.smsparser.cleversms.action.DELETE") && messageId > 0L) {
                        ForegroundServiceActions.INSTANCE.delete(context, messageId);
                        return;
                    }
                    return;
                case 1080348146:
                    if (action.equals("com.eldebex.smsparser.cleversms.action.REPLY")) {
                        // Subscription and notification ids default to -1 when absent and are
                        // passed on unchanged, as is the message id.
                        int subscriptionId = intent.getIntExtra("com.eldebex.smsparser.cleversms.extra.SUBSCRIPTION_ID", -1);
                        int notificationId = intent.getIntExtra(" com.eldebex.smsparser.cleversms.extra.ID_NOTIFICATION", -1);
                        Bundle remoteInput = ReplyHelper.getRemoteInput(intent);
                        if (remoteInput != null) {
                            // The typed reply is read from the remote input bundle under the REPLY
                            // key; an empty string sends nothing.
                            String reply = String.valueOf(remoteInput.getCharSequence("com.eldebex.smsparser.cleversms.keys.REPLY"));
                            if (reply.length() != 0) {
                                String phoneNumber = intent.getStringExtra("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER");
                                // The phone number and channel extras are required: checkNotNull
                                // throws if either is missing, before anything is sent.
                                Intrinsics.checkNotNull(phoneNumber);
                                String channel = intent.getStringExtra(" com.eldebex.smsparser.cleversms.extra.CHANNEL");
                                Intrinsics.checkNotNull(channel);
                                ForegroundServiceActions.INSTANCE.sendReply(context, subscriptionId, phoneNumber, reply, channel, notificationId, messageId);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
