/*
 * Hands out increasing integers stored under "IntValue" in the private "AppSettings" preferences.
 * Each call returns the stored value and writes the next one, and it wraps back to 100 past
 * 1000000. The context field comes from CounterSettingsFactory.
 */
package app.notify;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.SingletonHolder;

public final class CounterSettings {
    public static final SingletonHolder<CounterSettings, Context> HOLDER = new SingletonHolder<>(CounterSettingsFactory.FACTORY);
    public Context context;

    public final int nextCounter() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        int counter = 100;
        // On first use nothing is stored, so the default 100 is returned and 101 is written.
        int stored = sharedPreferences.getInt("IntValue", 100);
        // Starts over from 100 once the stored value passes the limit
        if (stored <= 1000000) {
            counter = stored;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("IntValue", counter + 1);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate second call already sees counter + 1.
        editor.apply();
        return counter;
    }
}
