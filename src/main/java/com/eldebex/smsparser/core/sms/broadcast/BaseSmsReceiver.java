/*
 * Turns an incoming SMS broadcast into one sender and one body and hands them to a subclass
 * through received(). onReceive reads the optional subscription id, stamps the arrival time, and
 * collects the message parts. It takes the sender from the first part and joins every part's body
 * in order before making the single callback.
 */
package com.eldebex.smsparser.core.sms.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public abstract class BaseSmsReceiver extends BroadcastReceiver {
   public abstract void received(Context context, Integer subscriptionId, String sender, String message, long timestamp, Integer status);

   public void onReceive(Context context, Intent intent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(intent, "intent");
      BaseBundle extras = intent.getExtras();
      // Null when the intent has no extras; -1 when extras exist but lack the subscription key.
      Integer subscriptionId = extras != null ? Integer.valueOf(extras.getInt("subscription", -1)) : null;
      // Uses the device clock at receipt rather than any timestamp carried inside the messages.
      long timestamp = System.currentTimeMillis();
      ArrayList<SmsMessage> smsMessages = new ArrayList<SmsMessage>();
      SmsMessage[] messagesFromIntent = Telephony.Sms.Intents.getMessagesFromIntent(intent);
      Intrinsics.checkNotNullExpressionValue(messagesFromIntent, "getMessagesFromIntent(...)");
      Integer status = null;

      for(SmsMessage sms : messagesFromIntent) {
         smsMessages.add(sms);
         // Overwritten on each part, so the status passed on is the last part's.
         status = sms.getStatus();
      }

      // The sender is read from the first part only.
      String sender = ((SmsMessage)smsMessages.get(0)).getDisplayOriginatingAddress();
      StringBuilder sms = new StringBuilder();

      for(SmsMessage s : smsMessages) {
         String body = s.getDisplayMessageBody();
         sms.append(body);
      }

      Intrinsics.checkNotNull(sender);
      String message = sms.toString();
      Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
      this.received(context, subscriptionId, sender, message, timestamp, status);
   }
}
