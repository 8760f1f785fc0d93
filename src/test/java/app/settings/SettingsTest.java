/*
 * Checks that what the settings screen stores is what the app's background parts act on. The
 * foreground-service switch starts and stops ForegroundService, the shrink limit typed on the
 * screen is the number of messages ShrinkConversationWorker keeps, and a picked ringtone lands
 * under the preference key the app reads. Each test opens SettingsActivity and takes
 * SettingsFragment from R.id.container. Before each test, reflection on SingletonHolder resets
 * SmsSettings so it is rebuilt over that test's Application, which makes the screen's writes and
 * the worker's reads meet in one set of preferences. The last test reads the version on the about
 * screen.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Telephony;
import android.widget.TextView;

import androidx.preference.EditTextPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import app.core.SingletonHolder;
import app.notifications.AppHelpersKt;
import app.sms.SmsSettings;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.activity.AboutActivity;
import com.eldebex.smsparser.cleversms.activity.SettingsActivity;
import com.eldebex.smsparser.cleversms.service.ForegroundService;
import com.eldebex.smsparser.cleversms.worker.ShrinkConversationWorker;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.SmsStoreProvider;

/**
 * The settings screen as the user works it, and the background jobs that read what it stores.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void settingsOverThisTestsApplication() throws Exception {
        // Robolectric gives each test a new Application while the singletons stay: SmsSettings,
        // which the jobs read through, is built again over this test's Application.
        Field instance = SingletonHolder.class.getDeclaredField("instance");
        // The private fields of SingletonHolder are looked up by name. Renaming either one makes
        // this setup throw NoSuchFieldException.
        Field creator = SingletonHolder.class.getDeclaredField("creator");
        instance.setAccessible(true);
        creator.setAccessible(true);
        // Nulling the cached instance makes the next access build a new one.
        instance.set(SmsSettings.Companion, null);
        // The creator is set to the SmsSettings constructor, so the rebuild has a factory that
        // takes the Context it is given.
        creator.set(SmsSettings.Companion, (Function1<Context, SmsSettings>) SmsSettings::new);
    }

    private static SettingsFragment openSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // setup() takes the activity through to resumed, so the fragment is attached and its
        // preferences exist when this returns.
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void foregroundServiceSwitchStartsAndStopsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsFragment fragment = openSettings();
        SwitchPreferenceCompat serviceSwitch = fragment.findPreference(app.getString(R.string.key_foreground_service));
        assertNotNull(serviceSwitch);

        // The first click turns the switch on. The shadow Application records the service start
        // instead of running the service.
        serviceSwitch.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());

        // The second click turns the switch off, which must stop the same service class.
        serviceSwitch.performClick();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(ForegroundService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void shrinkLimitSetOnTheScreenIsWhatTheShrinkJobKeeps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SmsStoreProvider.register();
        // Five inbox messages from one address, dated 1000 through 5000 so their order is fixed.
        for (int i = 1; i <= 5; i++) {
            ContentValues values = new ContentValues();
            values.put("address", "+15550001");
            values.put("body", "Message " + i);
            values.put("date", 1000L * i);
            app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
        }

        SettingsFragment fragment = openSettings();
        EditTextPreference limit = fragment.findPreference(app.getString(R.string.key_shrink_limit));
        // A fresh set of preferences holds the limit as "0".
        assertEquals("0", limit.getText());
        // setText persists the value, which the worker reads through SmsSettings built over this
        // test's Application.
        limit.setText("2");

        ShrinkConversationWorker worker = TestListenableWorkerBuilder.from(app, ShrinkConversationWorker.class)
                .setInputData(new Data.Builder().putString("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER", "+15550001").build())
                .build();
        // startWork runs the worker directly, without WorkManager scheduling, and get waits for
        // the result.
        ListenableWorker.Result result = worker.startWork().get();
        assertEquals(ListenableWorker.Result.success(), result);

        Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, new String[]{"body"}, "address=?", new String[]{"+15550001"}, "date");
        // A limit of 2 over five messages leaves two. Sorted by date, the first survivor is
        // Message 4, so the three oldest (dates 1000 to 3000) were removed.
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Message 4", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void pickedRingtoneIsStoredUnderTheKeyTheIncomingJobReads() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsFragment fragment = openSettings();
        // Clicking the ringtone preference has to launch the system ringtone picker for a result.
        fragment.findPreference(app.getString(R.string.key_notification_ringtone_p)).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());

        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // The picked URI is delivered to the fragment's activity as the picker would return it.
        shadowOf(fragment.requireActivity()).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        // The URI string is read back from the SharedPreferences that the app's settings object
        // exposes, under the same key.
        assertEquals(tone.toString(), AppHelpersKt.getSmsSettings().getPreferences()
                .getString(app.getString(R.string.key_notification_ringtone_p), null));
    }

    @Test
    public void aboutShowsTheVersionName() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.text_version);
        // "1.0" is the version name this test build is expected to carry.
        assertEquals("1.0", version.getText().toString());
    }
}
