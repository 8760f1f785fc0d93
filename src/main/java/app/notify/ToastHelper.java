package app.notify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.sms.Companion;

import ui.MainThreadTask;

public final class ToastHelper {
    public static final Companion VERSION = new Companion(13, 0);
    public Context context;

    /**
     * Takes a string resource id; the text is resolved on the calling thread, then posted to the
     * main looper.
     */
    public final void showToast(int i) {
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(this, 13, this.context.getResources().getText(i).toString()));
    }
}
