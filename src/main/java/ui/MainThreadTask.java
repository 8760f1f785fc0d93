package ui;

import android.widget.Toast;

import app.notify.ToastHelper;

/**
 * Work posted to the main looper. Kind 13, the only one in use, shows arg as a short toast in the
 * target ToastHelper's context.
 */
public final class MainThreadTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public MainThreadTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        Toast.makeText(((ToastHelper) this.target).context, (String) this.arg, Toast.LENGTH_SHORT).show();
    }
}
