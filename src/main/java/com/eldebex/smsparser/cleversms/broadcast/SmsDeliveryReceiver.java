/*
 * Receives SMS delivery reports. For the final part of a sent message it parses the PDU extra into
 * an SmsMessage. It then passes the message Uri from the intent data, with the parsed status, to
 * ForegroundServiceActions.updateStatus.
 */
package com.eldebex.smsparser.cleversms.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.telephony.SmsMessage;

import sms.ForegroundServiceActions;

import kotlin.jvm.internal.Intrinsics;

public final class SmsDeliveryReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        SmsMessage smsMessage;
        Context context2 = context;
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (intent.getExtras() != null) {
            BaseBundle extras = intent.getExtras();
            Intrinsics.checkNotNull(extras);
            // Only the last part of a message with result code RESULT_OK updates the status,
            // so a multipart message is recorded once.
            if (extras.getBoolean("com.eldebex.smsparser.cleversms.extra.LAST_PART", false) && getResultCode() == Activity.RESULT_OK) {
                Uri data = intent.getData();
                // Without a data Uri there is no stored message to update, so the report is
                // dropped.
                if (data != null) {
                    // From API 23 the format extra is passed to createFromPdu along with the PDU;
                    // older versions use the one-argument form.
                    if (Build.VERSION.SDK_INT >= 23) {
                        smsMessage = SmsMessage.createFromPdu(intent.getByteArrayExtra("pdu"), intent.getStringExtra("format"));
                    } else {
                        smsMessage = SmsMessage.createFromPdu(intent.getByteArrayExtra("pdu"));
                    }
                    // A PDU that yields no message gives a null status, which is still reported
                    // for the Uri.
                    Integer status = smsMessage != null ? Integer.valueOf(smsMessage.getStatus()) : null;
                    ForegroundServiceActions.INSTANCE.updateStatus(context2, data, status);
                }
            }
        }
    }
}
