/*
 * Checks that the Robolectric application is the app's AppContext and is returned by
 * AppContext.getContext(). Starting it must leave four notification channels registered under the
 * package prefix, WorkManager initialised, and one notification helper reused on every call.
 */
package com.eldebex.smsparser.cleversms.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void applicationStartsWithChannelsAndWorkManager() {
        Context application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof AppContext);
        assertSame(application, AppContext.getContext());

        // The channels ForegroundService, IncomingSmsCoroutine and SmsDeliveredAction post on.
        NotificationManager manager = application.getSystemService(NotificationManager.class);
        // Each channel id is the package name followed by a suffix. The id is also the failure
        // message, so a missing channel is named in the report.
        for (String id : new String[]{"FOREGROUND", "MESSAGE_P", "MESSAGE_NP", "MESSAGE_DELIVERED"}) {
            assertNotNull(id, manager.getNotificationChannel("com.eldebex.smsparser.cleversms." + id));
        }

        assertNotNull(WorkManager.getInstance(application));
        assertSame(AppContext.getNotificationHelper(), AppContext.getNotificationHelper());
    }
}
