package app.settings;

import app.context.AppContext;
import app.context.ContextProvider;
import app.notifications.AppHelpersKt;
import app.notify.NotificationHelper;
import app.service.ServiceStarter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.eldebex.smsparser.cleversms.service.ForegroundService;

import f2.i_2;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	public final SettingsFragment fragment;

	public PreferenceChangeListener(SettingsFragment fragment2) {
		this.fragment = fragment2;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Changes with a null or empty key are ignored.
		if (sharedPreferences != null && key != null && key.length() != 0) {
			SettingsFragment settingsFragment = this.fragment;
			if (i_2.d(key, settingsFragment.p().getString(2131820808))) {
				ContextProvider provider = NotificationHelper.Companion;
				Context ctx = AppContext.context;

				// If AppContext.context is unset, no channel is created and the method ends by
				// throwing.
				if (ctx == null) {
					i_2.w("context");
					throw null;
				}
				NotificationHelper notificationHelper = (NotificationHelper) provider.create(ctx);
				AppHelpersKt.createForegroundServiceChannel(notificationHelper);
			} else {
				if (i_2.d(key, settingsFragment.p().getString(2131820802))) {
					Intent intent = new Intent(settingsFragment.X(), ForegroundService.class);
					// A missing value counts as false, so the service is stopped.
					if (sharedPreferences.getBoolean(settingsFragment.X().getString(2131820802), false)) {
						// From API 26 a foreground service must be started with
						// startForegroundService; older versions use startService.
						if (Build.VERSION.SDK_INT >= 26) {
							ServiceStarter.startForegroundService(settingsFragment.X(), intent);
						} else {
							settingsFragment.X().startService(intent);
						}
					} else {
						settingsFragment.X().stopService(intent);
					}
				}
			}
		}
	}
}
