/*
 * Checks runtime permissions against the stored context. From API 23 on this asks ContextCompat,
 * and below it any permission counts as granted. checkPhonePermission also asks ToastHelper,
 * obtained with AppContext.context, to show a message joined from two string resources. The
 * message is posted to the main looper, so the result returns before it is shown.
 */
package app.notify;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.core.SingletonHolder;

import com.eldebex.smsparser.cleversms.app.AppContext;

import ui.MainThreadTask;

public final class PermissionHelper {
    public static final SingletonHolder<PermissionHelper, Context> HOLDER = new SingletonHolder<>(PermissionHelperFactory.FACTORY);
    public Context context;

    public final boolean checkPhonePermission() {
        boolean granted = hasPermission("android.permission.READ_PHONE_STATE");
        if (!granted) {
            // The ToastHelper comes from AppContext.context, not from this helper's own context.
            ToastHelper toastHelper = (ToastHelper) ToastHelper.HOLDER.getInstance(AppContext.context);
            Context context = toastHelper.context;
            String message = ((Object) context.getResources().getText(2131820717)) + " " + ((Object) context.getResources().getText(2131820610));
            // Posting to the main looper lets this run from a background thread, while the toast
            // task itself runs on the UI thread.
            new Handler(Looper.getMainLooper()).post(new MainThreadTask(toastHelper, 13, message));
        }
        return granted;
    }

    public final boolean hasPermission(String permission) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Below API 23 permissions are granted
        // at install, so the check is skipped and true is returned.
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(this.context, permission) == 0;
    }
}
