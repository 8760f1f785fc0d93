/*
 * Abstract broadcast receiver that unpacks the extension extras and hands them to subclasses.
 */
package com.eldebex.smsparser.api.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards received extension broadcasts to {@link #onUpdate}.
 */
public abstract class ExtensionReceiver extends BroadcastReceiver implements IUpdateListener {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null intent is ignored. A missing reason extra becomes 0, and a missing id arrives as
        // null.
        if (intent != null) {
            onUpdate(context, intent, intent.getIntExtra(Extra.EXTRA_REASON, 0),
                    intent.getStringExtra(Extra.EXTRA_ID));
        }
    }

    @Override
    public abstract void onUpdate(Context context, Intent intent, int reason, String id);
}
