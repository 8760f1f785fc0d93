/*
 * Wraps receiver registration and foreground service start behind static helpers, forwarding to
 * ContextCompat and Context so callers need not pass the export flag themselves.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.core.content.ContextCompat;

public abstract class ReceiverCompat {

    /**
     * For broadcasts the app sends to itself, such as SMS_SENT from its own PendingIntent, so the
     * receiver is not exported.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return registerReceiver(context, receiver, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Passes every argument unchanged; a null scheduler runs onReceive on the main thread, and the
     * return value is the first sticky intent matching the filter, or null.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        return ContextCompat.registerReceiver(context, receiver, filter, broadcastPermission, scheduler, flags);
    }

    public static ComponentName startForegroundCompat(Context context, Intent service) {
        return context.startForegroundService(service);
    }
}
