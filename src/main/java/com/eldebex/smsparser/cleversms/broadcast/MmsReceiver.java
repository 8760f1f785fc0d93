/*
 * Handles a broadcast by checking that context and intent are non-null and then throwing Kotlin's
 * NotImplementedError, so no broadcast reaching this receiver is processed.
 */
package com.eldebex.smsparser.cleversms.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public final class MmsReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        throw new NotImplementedError("An operation is not implemented: MmsReceiver.onReceive() is not implemented");
    }
}
