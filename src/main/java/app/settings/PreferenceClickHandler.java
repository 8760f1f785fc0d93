package app.settings;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import app.notifications.AppHelpersKt;
import app.preference.PreferenceClickCallback;
import app.sms.SmsSettings;

import f2.i_2;

/**
 * One handler class serves several preferences: index 0 opens the battery-optimization settings, 1
 * to 3 open ringtone pickers, and any other value opens this app's notification settings.
 */
public final class PreferenceClickHandler implements PreferenceClickCallback {
	
	public final int index;
	public final SettingsFragment fragment;
	
	public PreferenceClickHandler(SettingsFragment f, int i) {
		this.index = i;
		this.fragment = f;
	}

	@Override
	public final void onPreferenceClick(Preference it) {
		SettingsFragment settingsFragment = this.fragment;

		switch (index) {
			case 0: {
				i_2.i(it, "it");
				settingsFragment.d0(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
				break;
			}
			case 1: {
				i_2.i(it, "it");
				SmsSettings smsSettings = AppHelpersKt.getSmsRepository();
				// The default is null when no ringtone is stored, and it is passed to the picker
				// unchanged; the picker's request code equals the index.
				String ringtoneNewMessageUri = smsSettings.getPreferences().getString(smsSettings.context.getString(2131820820), null);
				settingsFragment.showRingtonePicker(1, ringtoneNewMessageUri);
				break;
			}
			case 2: {
				i_2.i(it, "it");
				SmsSettings smsSettings = AppHelpersKt.getSmsRepository();
				String ringtoneMissedCallUri = smsSettings.getPreferences().getString(smsSettings.context.getString(2131820823), null);
				settingsFragment.showRingtonePicker(2, ringtoneMissedCallUri);
				break;
			}
			case 3: {
				i_2.i(it, "it");
				SmsSettings smsSettings = AppHelpersKt.getSmsRepository();
				String ringtoneNotificationUri = smsSettings.getPreferences().getString(smsSettings.context.getString(2131820817), null);
				settingsFragment.showRingtonePicker(3, ringtoneNotificationUri);
				break;
			}
			default: {
				i_2.i(it, "it");
				Intent intent = (new Intent("android.settings.APP_NOTIFICATION_SETTINGS")).putExtra("android.provider.extra.APP_PACKAGE", settingsFragment.X().getPackageName());
				i_2.h(intent, "putExtra(...)");
				// The settings screen is launched only when k() yields a non-null context;
				// otherwise the click does nothing.
				Context context = settingsFragment.k();
				if (context != null) {
					context.startActivity(intent);
				}
				break;
			}
		}
	}
}
