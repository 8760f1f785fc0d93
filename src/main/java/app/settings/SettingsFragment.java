package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.eldebex.smsparser.cleversms.R;

/**
 * The settings screen. Its preferences live in the default shared preferences, which SmsSettings
 * reads; the click handlers open the system screens and ringtone pickers, and the change listener
 * reacts to the language and foreground-service options while the screen is shown.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {

	public final PreferenceChangeListener changeListener = new PreferenceChangeListener(this);

	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		setPreferencesFromResource(R.xml.preferences, rootKey);
		setClickHandler(R.string.key_battery_optimization, 0);
		setClickHandler(R.string.key_notification_ringtone_np, 1);
		setClickHandler(R.string.key_notification_ringtone_p, 2);
		setClickHandler(R.string.key_ringtone_notification, 3);
		setClickHandler(R.string.key_app_notifications, 4);
	}

	private void setClickHandler(int keyRes, int index) {
		Preference preference = findPreference(getString(keyRes));
		preference.setOnPreferenceClickListener(new PreferenceClickHandler(this, index));
	}

	@Override
	public final void onResume() {
		super.onResume();
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(changeListener);
	}

	@Override
	public final void onPause() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(changeListener);
		super.onPause();
	}

	/**
	 * Opens the system notification-sound picker with the stored sound selected; the request code
	 * (the click handler's index) says under which key the picked sound is stored.
	 */
	public final void showRingtonePicker(int requestCode, String currentUri) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentUri != null ? Uri.parse(currentUri) : null);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Uri picked = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
		int keyRes;
		switch (requestCode) {
			case 1:
				keyRes = R.string.key_notification_ringtone_np;
				break;
			case 2:
				keyRes = R.string.key_notification_ringtone_p;
				break;
			case 3:
				keyRes = R.string.key_ringtone_notification;
				break;
			default:
				return;
		}
		if (picked != null) {
			getPreferenceManager().getSharedPreferences().edit().putString(getString(keyRes), picked.toString()).apply();
		}
	}
}
