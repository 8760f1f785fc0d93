/*
 * Shows a string resource as a toast by posting a MainThreadTask to the main looper. The context
 * field is set by ToastHelperFactory.
 */
package app.notify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.SingletonHolder;

import ui.MainThreadTask;

public final class ToastHelper {
    public static final SingletonHolder<ToastHelper, Context> HOLDER = new SingletonHolder<>(ToastHelperFactory.FACTORY);
    public Context context;

    public final void showToast(int resId) {
        // The text is looked up on the calling thread, so a bad resource id throws
        // Resources.NotFoundException here, not on the main thread.
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(this, 13, this.context.getResources().getText(resId).toString()));
    }
}
