package app.notify;

import android.content.Context;

import app.sms.Companion;

/**
 * Only carries a Context, set by its factory after construction.
 */
public final class ContextHolder {
    public static final Companion VERSION = new Companion(7, 0);
    public Context context;
}
