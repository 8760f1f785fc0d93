package app.sms;

import android.content.Context;

import app.core.SingletonHolder;

/**
 * Gives the plugin menu the application context whose package manager finds the extension
 * activities.
 */
public final class PluginRepository {
    public static final SingletonHolder<PluginRepository, Context> factory = new SingletonHolder<>(PluginRepository::new);
    public final Context context;

    public PluginRepository(Context context) {
        this.context = context;
    }
}
