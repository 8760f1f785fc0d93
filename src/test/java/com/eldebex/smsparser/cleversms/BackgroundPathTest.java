/*
 * Runs the SMS receive, notify, reply, delivery-report and shrink flow end to end under
 * Robolectric. Tests build SMS-DELIVER PDUs by hand and broadcast them as SMS_DELIVER.
 * runBackground then does the system's work: it idles the main looper, starts ForegroundService
 * with each intent the app queued, reports each multipart send as sent, and returns once
 * WorkManager has nothing enqueued, running or blocked. setUp makes WorkManager synchronous,
 * registers the providers, gives the app the SMS role and stores one blacklisted sender.
 * Notification actions are fired through their PendingIntents, and results are read from the SMS
 * provider and the shadow NotificationManager.
 */
package com.eldebex.smsparser.cleversms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.role.RoleManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.notifications.AppHelpersKt;

import com.eldebex.smsparser.cleversms.model.BlackListModel;
import com.eldebex.smsparser.cleversms.register.DbRegister;
import com.eldebex.smsparser.cleversms.service.ForegroundService;


import common.Utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;

import standin.ContactsStoreProvider;
import standin.SmsServiceStandIn;
import standin.SmsStoreProvider;

/**
 * The background path as the phone drives it: SMS_DELIVER broadcasts built from real PDUs go to the
 * app's receiver; the test plays the system's part (it starts ForegroundService with the intents the
 * app asked for, and the radio reports each part sent) while WorkManager runs the workers.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPathTest {
    private static final String ALICE = "+15550101";
    private static final String SPAM = "+15550199";
    /**
     * Channel id for incoming-message notifications. notifications() filters on it.
     */
    private static final String MESSAGE_NP = "com.eldebex.smsparser.cleversms.MESSAGE_NP";
    // 2024-03-12 10:00:00 as GSM semi-octets.
    private static final byte[] TIMESTAMP = {0x42, 0x30, 0x21, 0x01, 0x00, 0x00, 0x00};

    private Application context;
    private ServiceController<ForegroundService> service;
    private ShadowSmsManager radio;
    /**
     * Parameters of the most recent multipart send that runBackground reported. The reply and
     * delivery-report tests read it after the reply fires.
     */
    private ShadowSmsManager.TextMultipartParams sent;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Also called before setup, so a database left open earlier in the process is closed
        // before this test's WorkManager and data are set up.
        closeDatabase();
        // SynchronousExecutor runs WorkManager's internal tasks on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        SmsStoreProvider.register();
        ContactsStoreProvider.register();
        shadowOf(context.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
        SmsServiceStandIn.register();
        // The shadow of the default SmsManager records sends instead of transmitting them.
        radio = shadowOf(SmsManager.getDefault());

        BlackListModel spam = new BlackListModel();
        spam.setValue(SPAM);
        // Type 1 is the type the blacklist reads use for sender numbers.
        spam.setType(1);
        // Room refuses the main thread.
        Thread insert = new Thread(() -> AppHelpersKt.getDatabase().blackListDao().insert(spam));
        insert.start();
        // join waits until the entry is stored before any test broadcasts.
        insert.join();
    }

    @After
    public void closeDatabase() {
        // activeAddress is static and one test sets it. Clearing it keeps it from suppressing
        // notifications in the next test.
        Utils.activeAddress = null;
        if (DbRegister.instance != null) {
            DbRegister.instance.close();
            DbRegister.instance = null;
        }
    }

    /**
     * Writes the digit count (after the '+' is stripped), then 0x91, then the digits two per byte,
     * with the second digit in the high nibble. An odd count pads the last high nibble with 0xF.
     * For ALICE the digits begin "15", so the first byte is 0x51. Only the digits 0 to 9 give
     * valid nibbles.
     */
    private static void address(ByteArrayOutputStream out, String number) {
        String digits = number.replace("+", "");
        out.write(digits.length());
        out.write(0x91);
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | (digits.charAt(i) - '0'));
        }
    }

    // SMS-DELIVER, no service centre, UCS-2 text.
    private static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        address(out, from);
        out.write(0x00);
        out.write(0x08);
        // Every PDU carries the same fixed timestamp.
        out.write(TIMESTAMP, 0, 7);
        // UTF_16BE gives two bytes per character with no byte-order mark.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The byte count is written as a single byte, so a text must stay within 255 bytes, which
        // is 127 characters. The texts used here are far shorter.
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    // SMS-STATUS-REPORT with status 0 (received by the recipient).
    private static byte[] statusReportPdu(String to) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x06);
        out.write(0x01);
        address(out, to);
        // Two timestamp fields in a row, both set to the fixed value.
        out.write(TIMESTAMP, 0, 7);
        out.write(TIMESTAMP, 0, 7);
        out.write(0x00);
        return out.toByteArray();
    }

    private void receive(String from, String text) throws Exception {
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION);
        // The PDU goes in a one-element array under "pdus", with "format" and "subscription"
        // extras. receive then waits for all background work to finish.
        intent.putExtra("pdus", new Object[]{deliverPdu(from, text)});
        intent.putExtra("format", "3gpp");
        intent.putExtra("subscription", 1);
        context.sendBroadcast(intent);
        runBackground();
    }

    /**
     * Until all work is done: starts ForegroundService with each intent the app sent it, reports
     * every part the app sends as sent, and keeps the main looper going.
     */
    private void runBackground() throws Exception {
        WorkManager workManager = WorkManager.getInstance(context);
        // Only these three states count as pending. Succeeded, failed or cancelled work lets the
        // loop end.
        WorkQuery unfinished = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED);
        // At most 3000 rounds. Counting only the 10 ms sleeps, that is about 30 s before the test
        // fails.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(context).getNextStartedService();
            if (next != null) {
                // One controller is created on first need and reused, so later intents reach the
                // same service instance as further startCommand calls.
                if (service == null) {
                    service = Robolectric.buildService(ForegroundService.class).create();
                }
                // The loop index serves as startId. continue checks for more queued intents before
                // anything else is looked at.
                service.withIntent(next).startCommand(0, i);
                continue;
            }
            ShadowSmsManager.TextMultipartParams params = radio.getLastSentMultipartTextMessageParams();
            if (params != null) {
                // Cleared before reporting, so the same send is not reported again on the next
                // round.
                radio.clearLastSentMultipartTextMessageParams();
                // Only the most recent send is kept for the assertions.
                sent = params;
                for (PendingIntent sentIntent : params.getSentIntents()) {
                    // RESULT_OK is sent for each part's sent intent. The work those intents
                    // trigger runs on later rounds.
                    sentIntent.send(context, Activity.RESULT_OK, null);
                }
                continue;
            }
            // This check is reached only when no service start and no send is pending, so the loop
            // returns only when the service queue, the radio and WorkManager are all quiet.
            if (workManager.getWorkInfos(unfinished).get().isEmpty()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("background work did not finish");
    }

    private List<Notification> notifications(String channel) {
        List<Notification> list = new ArrayList<>();
        // The shadow NotificationManager lists the notifications currently posted, so a cancelled
        // one is missing from the result.
        for (Notification notification : shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (channel.equals(notification.getChannelId())) {
                list.add(notification);
            }
        }
        return list;
    }

    private Cursor messages(String address) {
        // Rows are sorted by date in ascending order, so the first row is the oldest. Tests read
        // columns by index in the order listed: body 1, read 2, type 3, status 4, date_sent 5.
        return context.getContentResolver().query(Telephony.Sms.CONTENT_URI, new String[]{"_id", "body", "read", "type", "status", "date_sent"},
                "address=?", new String[]{address}, "date");
    }

    private Notification receiveOneNotified(String text) throws Exception {
        receive(ALICE, text);
        List<Notification> posted = notifications(MESSAGE_NP);
        // Exactly one MESSAGE_NP notification must exist before a test takes an action from it.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private void fire(Notification.Action action, Intent fillIn) throws Exception {
        // A fill-in intent is merged into the action's intent when it is sent. A null fill-in
        // sends the intent unchanged.
        action.actionIntent.send(context, 0, fillIn);
        runBackground();
    }

    @Test
    public void incomingSmsIsStoredAndNotifiedWithItsActions() throws Exception {
        receive(ALICE, "Lunch at noon?");
        // This message comes from the number that setUp blacklisted.
        receive(SPAM, "You won a prize");

        try (Cursor alice = messages(ALICE); Cursor spam = messages(SPAM)) {
            assertTrue(alice.moveToFirst());
            assertEquals("Lunch at noon?", alice.getString(1));
            // read 0: a newly received message is unread.
            assertEquals(0, alice.getInt(2));
            assertEquals(Telephony.Sms.MESSAGE_TYPE_INBOX, alice.getInt(3));
            assertTrue(spam.moveToFirst());
            assertEquals("You won a prize", spam.getString(1));
        }
        // The blacklisted sender is stored but not notified.
        List<Notification> posted = notifications(MESSAGE_NP);
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(ALICE, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Lunch at noon?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The order is fixed at Reply, Mark as read, Delete, and the other tests pick actions by
        // these indexes.
        assertEquals(3, notification.actions.length);
        assertEquals("Reply", notification.actions[0].title.toString());
        assertEquals("Mark as read", notification.actions[1].title.toString());
        assertEquals("Delete", notification.actions[2].title.toString());
    }

    @Test
    public void noNotificationForTheConversationOnScreen() throws Exception {
        // Marks ALICE's conversation as the one on screen.
        Utils.activeAddress = ALICE;
        receive(ALICE, "Are you there?");

        try (Cursor alice = messages(ALICE)) {
            assertTrue(alice.moveToFirst());
        }
        assertTrue(notifications(MESSAGE_NP).isEmpty());
    }

    @Test
    public void markAsReadActionMarksTheMessageRead() throws Exception {
        Notification notification = receiveOneNotified("Call me back");

        // Index 1 is Mark as read.
        fire(notification.actions[1], null);

        try (Cursor alice = messages(ALICE)) {
            assertTrue(alice.moveToFirst());
            assertEquals(1, alice.getInt(2));
        }
        assertTrue(notifications(MESSAGE_NP).isEmpty());
    }

    @Test
    public void deleteActionDeletesTheMessage() throws Exception {
        Notification notification = receiveOneNotified("Old news");

        // Index 2 is Delete.
        fire(notification.actions[2], null);

        try (Cursor alice = messages(ALICE)) {
            assertEquals(0, alice.getCount());
        }
        assertTrue(notifications(MESSAGE_NP).isEmpty());
    }

    private void reply(Notification notification, String text) throws Exception {
        Notification.Action action = notification.actions[0];
        Bundle results = new Bundle();
        // The reply text goes under the RemoteInput key the app reads. addResultsToIntent places
        // it in the fill-in intent, as happens for an inline reply.
        results.putCharSequence("com.eldebex.smsparser.cleversms.keys.REPLY", text);
        Intent fillIn = new Intent();
        RemoteInput.addResultsToIntent(action.getRemoteInputs(), fillIn, results);
        fire(action, fillIn);
    }

    @Test
    public void replyActionSendsTheReply() throws Exception {
        Notification notification = receiveOneNotified("Dinner tonight?");

        reply(notification, "Yes, at eight");

        assertNotNull(sent);
        assertEquals(ALICE, sent.getDestinationAddress());
        // The parts are joined because a multipart send may split the text.
        assertEquals("Yes, at eight", String.join("", sent.getParts()));
        try (Cursor alice = messages(ALICE)) {
            assertTrue(alice.moveToFirst());
            // The incoming row is now read, since replying marks it read.
            assertEquals(1, alice.getInt(2));
            // The next row by date is the reply, stored as a sent message.
            assertTrue(alice.moveToNext());
            assertEquals("Yes, at eight", alice.getString(1));
            assertEquals(Telephony.Sms.MESSAGE_TYPE_SENT, alice.getInt(3));
        }
        // The same notification now says the reply went out.
        List<Notification> posted = notifications(MESSAGE_NP);
        assertEquals(1, posted.size());
        // Still one notification, now with its text changed to report that the reply was sent.
        assertEquals("Message sent", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void deliveryReportUpdatesTheSentRow() throws Exception {
        reply(receiveOneNotified("Did you get it?"), "Got it");

        Intent report = new Intent();
        // The status report PDU and its format go in as the delivery result's extras.
        report.putExtra("pdu", statusReportPdu(ALICE));
        report.putExtra("format", "3gpp");
        List<PendingIntent> deliveryIntents = sent.getDeliveryIntents();
        // Only the delivery intent of the last part is fired.
        deliveryIntents.get(deliveryIntents.size() - 1).send(context, Activity.RESULT_OK, report);
        runBackground();

        try (Cursor alice = messages(ALICE)) {
            // The newest row by date is the reply.
            assertTrue(alice.moveToLast());
            assertEquals("Got it", alice.getString(1));
            // Status 0 and a nonzero date_sent show that the report was applied to the sent row.
            assertEquals(0, alice.getInt(4));
            assertTrue(alice.getLong(5) > 0);
        }
        assertEquals(1, notifications("com.eldebex.smsparser.cleversms.MESSAGE_DELIVERED").size());
    }

    @Test
    public void shrinkKeepsTheNewestMessagesOfTheSender() throws Exception {
        // commit writes synchronously, so the limit of 2 is in place before the message arrives.
        AppHelpersKt.getSmsSettings().getPreferences().edit().putString(context.getString(R.string.key_shrink_limit), "2").commit();
        for (int day = 1; day <= 3; day++) {
            ContentValues values = new ContentValues();
            values.put("address", ALICE);
            values.put("body", "old " + day);
            // The dates are one day (86,400,000 ms) apart, so "old 1" is the oldest row.
            values.put("date", 1_700_000_000_000L + day * 86_400_000L);
            // Already read, so these rows are not unread messages.
            values.put("read", 1);
            context.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
        }

        // After the new message there are four from ALICE. With a limit of 2, "old 1" and "old 2"
        // are expected to go.
        receive(ALICE, "newest");

        try (Cursor alice = messages(ALICE)) {
            assertEquals(2, alice.getCount());
            alice.moveToFirst();
            assertEquals("old 3", alice.getString(1));
            alice.moveToNext();
            assertEquals("newest", alice.getString(1));
        }
    }
}
