package app.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.activity.g_2;

import x0.H_2;

/**
 * Static helpers for registering receivers and starting foreground services; the class is abstract
 * and has no instances.
 */
public abstract class ReceiverCompat {

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        // A not exported receiver without its own permission is guarded by the app's private permission
        if ((flags & 4) != 0 && broadcastPermission == null) {
            Object marker = B.f_2.a;
            String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            // A nonzero result throws before any receiver is registered.
            if (H_2.j(context, permission) != 0) {
                throw new RuntimeException(g_2.k("Permission ", permission,
                        " is required by your application to receive broadcasts, please add it to your manifest"));
            }
            // Flags are not passed on here; the permission alone limits which senders reach the
            // receiver.
            return context.registerReceiver(receiver, filter, permission, scheduler);
        }
        // Only the value-1 bit of flags reaches the platform call. The other bits are dropped.
        return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags & 1);
    }

    public static ComponentName startForegroundCompat(Context context, Intent service) {
        // The started service must call startForeground soon after, or the system stops it with an
        // error.
        return context.startForegroundService(service);
    }
}
