/*
 * One click listener class serves several preferences of a SettingsFragment, choosing its action
 * from the index fixed at construction. Index 0 opens the battery-optimization settings screen.
 * Indexes 1 to 3 each read a stored ringtone URI under a different key and open the fragment's
 * ringtone picker with it. Any other index opens the system notification settings for this app's
 * package. Every click reports itself as handled.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import app.notifications.AppHelpersKt;
import app.sms.SmsSettings;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
	
	/**
	 * Only 0 to 3 have dedicated branches; any other value, including negatives, takes the default
	 * branch.
	 */
	public final int index;
	public final SettingsFragment fragment;
	
	public PreferenceClickHandler(SettingsFragment f, int i) {
		this.index = i;
		this.fragment = f;
	}

	@Override
	public final boolean onPreferenceClick(Preference it) {
		SettingsFragment settingsFragment = this.fragment;

		switch (index) {
			case 0: {
				Intrinsics.checkNotNullParameter(it, "it");
				settingsFragment.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
				break;
			}
			case 1: {
				Intrinsics.checkNotNullParameter(it, "it");
				SmsSettings smsSettings = AppHelpersKt.getSmsSettings();
				// Yields null when nothing is stored under this key, and that null is passed to
				// the picker unchanged together with index 1.
				String ringtoneNewMessageUri = smsSettings.getPreferences().getString(smsSettings.context.getString(2131820820), null);
				settingsFragment.showRingtonePicker(1, ringtoneNewMessageUri);
				break;
			}
			case 2: {
				Intrinsics.checkNotNullParameter(it, "it");
				SmsSettings smsSettings = AppHelpersKt.getSmsSettings();
				// Same pattern as case 1, using a different key and passing index 2.
				String ringtoneMissedCallUri = smsSettings.getPreferences().getString(smsSettings.context.getString(2131820823), null);
				settingsFragment.showRingtonePicker(2, ringtoneMissedCallUri);
				break;
			}
			case 3: {
				Intrinsics.checkNotNullParameter(it, "it");
				SmsSettings smsSettings = AppHelpersKt.getSmsSettings();
				// Same pattern again, with its own key and index 3.
				String ringtoneNotificationUri = smsSettings.getPreferences().getString(smsSettings.context.getString(2131820817), null);
				settingsFragment.showRingtonePicker(3, ringtoneNotificationUri);
				break;
			}
			default: {
				Intrinsics.checkNotNullParameter(it, "it");
				// The package-name extra tells the system settings screen which app's notification
				// settings to show.
				Intent intent = (new Intent("android.settings.APP_NOTIFICATION_SETTINGS")).putExtra("android.provider.extra.APP_PACKAGE", settingsFragment.requireContext().getPackageName());
				Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
				// The settings screen is launched only when getContext() yields a non-null context;
				// otherwise the click does nothing.
				Context context = settingsFragment.getContext();
				if (context != null) {
					context.startActivity(intent);
				}
				break;
			}
		}
		// Returning true marks the click as consumed, whichever branch ran.
		return true;
	}
}
