/*
 * Receives the fields of an incoming SMS through BaseSmsReceiver's received callback. After
 * checking that context, address and body are non-null, it forwards them with the possibly null
 * subscription id and status to ForegroundServiceActions.receive.
 */
package com.eldebex.smsparser.cleversms.broadcast;

import android.content.Context;

import sms.ForegroundServiceActions;

import com.eldebex.smsparser.core.sms.broadcast.BaseSmsReceiver;

import kotlin.jvm.internal.Intrinsics;

public final class SmsReceiver extends BaseSmsReceiver {

    @Override
    public final void received(Context context, Integer subscriptionId, String address, String body, long date, Integer status) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(body, "body");
        ForegroundServiceActions.INSTANCE.receive(context, subscriptionId, address, body, date, status);
    }
}
