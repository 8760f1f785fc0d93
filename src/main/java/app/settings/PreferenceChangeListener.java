/*
 * Reacts to shared-preference changes on behalf of a SettingsFragment, matching the changed key
 * against the fragment's string resources. One key rebuilds the notification channels through the
 * NotificationHelper singleton. Another starts or stops ForegroundService according to the
 * preference's new boolean value.
 */
package app.settings;

import app.core.SingletonHolder;
import app.notifications.AppHelpersKt;
import app.notify.NotificationHelper;
import app.receiver.ReceiverCompat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.eldebex.smsparser.cleversms.app.AppContext;
import com.eldebex.smsparser.cleversms.service.ForegroundService;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	public final SettingsFragment fragment;

	public PreferenceChangeListener(SettingsFragment fragment2) {
		this.fragment = fragment2;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// A null preferences object or a null or empty key is ignored.
		if (sharedPreferences != null && key != null && key.length() != 0) {
			SettingsFragment settingsFragment = this.fragment;
			if (Intrinsics.areEqual(key, settingsFragment.getString(2131820808))) {
				SingletonHolder<NotificationHelper, Context> provider = NotificationHelper.Companion;
				Context ctx = AppContext.context;

				// An unset AppContext.context throws an uninitialized-property exception; the
				// following throw only satisfies the compiler.
				if (ctx == null) {
					Intrinsics.throwUninitializedPropertyAccessException("context");
					throw null;
				}
				NotificationHelper notificationHelper = provider.getInstance(ctx);
				AppHelpersKt.createNotificationChannels(notificationHelper);
			} else {
				if (Intrinsics.areEqual(key, settingsFragment.getString(2131820802))) {
					Intent intent = new Intent(settingsFragment.requireContext(), ForegroundService.class);
					// The value is read under the same key that matched, with default false, so a
					// missing entry stops the service.
					if (sharedPreferences.getBoolean(settingsFragment.requireContext().getString(2131820802), false)) {
						// On API 26 and above the service is started through the
						// foreground-compatible path; older versions use plain startService.
						if (Build.VERSION.SDK_INT >= 26) {
							ReceiverCompat.startForegroundCompat(settingsFragment.requireContext(), intent);
						} else {
							settingsFragment.requireContext().startService(intent);
						}
					} else {
						settingsFragment.requireContext().stopService(intent);
					}
				}
			}
		}
	}
}
