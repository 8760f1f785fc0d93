/*
 * Tests the conversation screen end to end under Robolectric. Each test seeds one contact and
 * three messages over two days, builds the conversation list's first page on a worker thread, and
 * opens MainActivity with that conversation as its extra. The tests then read the fragment's
 * adapter and bound views, and drive its menu listener, the delivery worker and the send button.
 * Results from the radio are fed back by firing the PendingIntents that ShadowSmsManager recorded.
 * Shared singletons are reset before and after every test so one test's threads, cached
 * conversations and recorded sends do not reach the next. waitFor pumps the main looper until
 * background paging or sending has produced the expected state.
 */
package com.eldebex.smsparser.cleversms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import app.conversation2.ConversationFragment;
import app.settings.MessageMenuListener;
import app.source.ConversationsSource;

import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageModel;
import com.eldebex.smsparser.cleversms.register.DbRegister;
import com.eldebex.smsparser.cleversms.register.SmsRegister;
import com.eldebex.smsparser.cleversms.worker.SmsDeliveredWorker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import messages.paging.PagingSourceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSmsManager;

import androidx.paging.PagedList;

import standin.ContactsStoreProvider;
import standin.SmsServiceStandIn;
import standin.SmsStoreProvider;

import ui.dialog.MessageDetailFragment;
import ui.dialog.TextDialogFragment;

/**
 * The conversation screen over the stand-in SMS store, opened as a notification opens it: it shows
 * a thread's messages with their dates, marks the unread one read, and sends a reply through
 * Robolectric's SmsManager (blank text: ConversationActionsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationScreenTest {
    /**
     * The one address used by the seeded contact and every seeded message; count and type filter
     * on it too.
     */
    private static final String ALICE = "+15550001";

    /**
     * The Robolectric application, set afresh in fillStores for each test.
     */
    private Application context;
    private ContentResolver resolver;

    /**
     * Returns epoch millis for a day and time in a fixed month in the default time zone. Seconds
     * are set to 0, but Calendar.set leaves milliseconds from the current clock, so only the order
     * and minute gaps are meaningful: at(1, 10, 0) and at(1, 10, 5) are five minutes apart.
     */
    private long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Inserts one message with ALICE's address into the given folder URI, so the folder chooses
     * inbox or sent. A read value of 0 leaves it unread.
     */
    private void sms(Uri folder, String body, long date, int read) {
        ContentValues values = new ContentValues();
        values.put("address", ALICE);
        values.put("body", body);
        values.put("date", date);
        values.put("read", read);
        resolver.insert(folder, values);
    }

    @Before
    public void fillStores() {
        // Called first as well as after each test, so leftovers from an earlier test class cannot
        // feed this one.
        dropSingletons();
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        // The providers must be registered before the inserts below, because the resolver routes
        // them by authority.
        SmsStoreProvider.register();
        ContactsStoreProvider.register();
        shadowOf(context).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        // The app is made to hold the SMS role, as a default SMS app does.
        shadowOf(context.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
        SmsServiceStandIn.register();

        ContentValues alice = new ContentValues();
        alice.put("display_name", "Alice");
        alice.put("data1", ALICE);
        // A photo the phone cannot load: the header shows her initial.
        alice.put("photo_uri", "content://com.android.contacts/contacts/1/photo");
        // display_name and data1 go in through the Phone URI, so looking up ALICE's number yields
        // the name Alice.
        resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, alice);

        // Two messages on day 1 (received, then the sent reply five minutes later) and one unread
        // received message on day 2. This gives the three rows, the two date headers and the
        // single unread message the tests rely on.
        sms(Telephony.Sms.Inbox.CONTENT_URI, "Hi", at(1, 10, 0), 1);
        sms(Telephony.Sms.Sent.CONTENT_URI, "Hello", at(1, 10, 5), 1);
        sms(Telephony.Sms.Inbox.CONTENT_URI, "Good morning", at(2, 9, 0), 0);
    }

    @After
    public void dropSingletons() {
        // The database is closed before the reference is dropped, so the next test opens a fresh
        // one over its own store.
        if (DbRegister.instance != null) {
            DbRegister.instance.close();
            DbRegister.instance = null;
        }
        // The register's cached conversations and sessions belong to this test's store and would
        // otherwise carry over.
        SmsRegister.getInstance().conversationCache = null;
        SmsRegister.getInstance().sessions.clear();
        // SmsManager's default instance outlives the test.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
    }

    // Main-thread work is run while the paging and sending threads finish theirs.
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is 30 seconds. Each pass drains the main looper and then sleeps 10 ms to
        // give the background threads time.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last drain after the loop lets posted UI updates land before the final check. If the
        // deadline passed, the check fails the test with a plain assertion error.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    // The conversation as the list has it, opened as a tap on its notification opens it.
    private ConversationFragment open() throws Exception {
        ConversationsSource source = new ConversationsSource(context);
        // The list loads off the main thread (it reads the blacklist through Room).
        FutureTask<PagedList<Object>> load = new FutureTask<>(() -> new PagedList.Builder<>(new PagingSourceFactory(source).create(),
                new PagedList.Config.Builder().setPageSize(5).setEnablePlaceholders(false).build())
                .setNotifyExecutor(Runnable::run).setFetchExecutor(Runnable::run).build());
        // The FutureTask runs on its own thread, and get blocks until it finishes. Fetch and
        // notify run inline on that thread, so build() returns with the first page of up to five
        // items already loaded.
        new Thread(load).start();
        // Only ALICE has messages, so item 0 is her one conversation.
        ConversationModel model = (ConversationModel) load.get().get(0);
        // The source is closed once the page is built; the model taken from it stays usable.
        source.close();
        Intent intent = new Intent(context, MainActivity.class);
        // The model travels as a Parcelable extra under the entity key. The cast below requires
        // MainActivity to show a ConversationFragment for it.
        intent.putExtra("com.eldebex.smsparser.cleversms.extra.ENTITY", model);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ConversationFragment fragment = (ConversationFragment) activity.currentFragment;
        // Waits until the adapter exists and holds all three seeded messages, since they load off
        // the main thread.
        waitFor(() -> fragment.adapter != null && fragment.adapter.getItemCount() == 3);
        return fragment;
    }

    /**
     * Collects the message bodies in adapter order, position 0 first.
     */
    private static List<String> bodies(ConversationFragment fragment) {
        List<String> bodies = new ArrayList<>();
        for (Object item : fragment.adapter.getCurrentList()) {
            bodies.add(((MessageModel) item).getBody());
        }
        return bodies;
    }

    /**
     * Counts rows in a folder with this body and ALICE's address. The cursor is closed by
     * try-with-resources.
     */
    private int count(Uri folder, String body) {
        try (Cursor cursor = resolver.query(folder, new String[]{"_id"}, "body = ? AND address = ?", new String[]{body, ALICE}, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Asserts exactly one match, so a duplicate row for the body fails here before its type column
     * is returned.
     */
    private int type(String body) {
        try (Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, new String[]{"type"}, "body = ? AND address = ?", new String[]{body, ALICE}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void openingShowsTheMessagesInOrderWithDatesAndMarksTheUnreadOneRead() throws Exception {
        ConversationFragment fragment = open();
        // The header takes the name from the contact row and the address from the conversation.
        assertEquals("Alice", fragment.binding.textViewName.getText().toString());
        assertEquals(ALICE, fragment.binding.textViewAddress.getText().toString());
        assertNotNull(fragment.binding.imageViewPhoto.getDrawable());
        // Newest first from the bottom of the list.
        assertEquals(Arrays.asList("Good morning", "Hello", "Hi"), bodies(fragment));
        // Position 0 is the newest message, "Good morning", which is received and drawn in the
        // primary card with a non-empty title. Position 1 is the sent "Hello", drawn in the
        // secondary card.
        RecyclerView list = fragment.recyclerView.getRecyclerView();
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Good morning", ((TextView) newest.findViewById(R.id.text)).getText().toString());
        assertFalse(((TextView) newest.findViewById(R.id.title)).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.card).getVisibility());
        View sent = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Hello", ((TextView) sent.findViewById(R.id.textSecondary)).getText().toString());
        assertEquals(View.VISIBLE, sent.findViewById(R.id.cardSecondary).getVisibility());
        // A date header over the first message of each day.
        assertEquals(2, fragment.source.headers.size());

        // The message is still one row in the inbox before the read flag changes.
        assertEquals(1, count(Telephony.Sms.Inbox.CONTENT_URI, "Good morning"));
        // Advances the main looper 600 ms, enough for the delayed mark-as-read to run; afterwards
        // the stored read column is 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        try (Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, new String[]{"read"}, "body = ?", new String[]{"Good morning"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
        }
    }

    @Test
    public void copyWithTheParsedSwitchOnGivesTheBodyOfAMessageWithoutParserRows() throws Exception {
        ConversationFragment fragment = open();
        // Position 2 is "Hi", the oldest message. With the parsed switch on, copying still gives
        // exactly its body.
        fragment.binding.switchParsed.setChecked(true);
        MessageModel hi = (MessageModel) fragment.adapter.getCurrentList().get(2);
        new MessageMenuListener(fragment, hi).onMenuItemClick(new RoboMenuItem(R.id.copy_option));
        assertEquals("Hi", context.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    // The Details dialog of the sent message, opened from its menu.
    private static View details(ConversationFragment fragment) {
        // Position 1 is "Hello", the only sent message.
        MessageModel hello = (MessageModel) fragment.adapter.getCurrentList().get(1);
        new MessageMenuListener(fragment, hello).onMenuItemClick(new RoboMenuItem(R.id.details_option));
        // The dialog is shown through a fragment transaction, so the looper must run before it can
        // be found by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) fragment.requireActivity().getSupportFragmentManager().findFragmentByTag(MessageDetailFragment.class.getName());
        View view = dialog.requireView();
        // The view is returned after dismissNow so its texts can still be read, and no dialog is
        // left over for the next call.
        dialog.dismissNow();
        return view;
    }

    private static int deliveredMark(ConversationFragment fragment) {
        // Visibility of the secondary SIM icon on the sent row at position 1, which is shown only
        // once the message is delivered.
        return fragment.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.simIconSecondary).getVisibility();
    }

    @Test
    public void aSentMessageShowsDeliveredOnlyAfterItsDeliveryReport() throws Exception {
        ConversationFragment fragment = open();
        // Before any report, the row has no mark and the dialog shows the
        // sent-without-confirmation status with no delivered label.
        assertEquals(View.GONE, deliveredMark(fragment));
        View details = details(fragment);
        assertEquals(context.getString(R.string.type_sent_no_confirmtation), ((TextView) details.findViewById(R.id.detail_status)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.detail_delivered_label).getVisibility());
        // The sent date carries the day.
        assertTrue(((TextView) details.findViewById(R.id.detail_sent_date)).getText().toString().startsWith("01.03"));

        // The delivery path writes the report's status and date_sent.
        long id;
        // The row id of "Hello" forms the content URI the worker is given.
        try (Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, new String[]{"_id"}, "body = ?", new String[]{"Hello"}, null)) {
            cursor.moveToFirst();
            id = cursor.getLong(0);
        }
        // The input carries status 0, Telephony's STATUS_COMPLETE value, and the message's content
        // URI.
        SmsDeliveredWorker worker = TestListenableWorkerBuilder.from(context, SmsDeliveredWorker.class).setInputData(new Data.Builder()
                .putInt(" com.eldebex.smsparser.cleversms.extra.STATUS", 0)
                .putString(" com.eldebex.smsparser.cleversms.extra.URI", Telephony.Sms.CONTENT_URI + "/" + id).build()).build();
        assertTrue(worker.startWork().get() instanceof ListenableWorker.Result.Success);
        // The list must reload the row before date_sent appears on its model, so the test waits on
        // the adapter rather than the store.
        waitFor(() -> ((MessageModel) fragment.adapter.getCurrentList().get(1)).getDateSent() != null);
        // After the report, the mark, the sent status, the delivered label and the delivered date
        // all show.
        assertEquals(View.VISIBLE, deliveredMark(fragment));
        details = details(fragment);
        assertEquals(context.getString(R.string.type_sent), ((TextView) details.findViewById(R.id.detail_status)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.detail_delivered_label).getVisibility());
        assertFalse(((TextView) details.findViewById(R.id.detail_delivered_date)).getText().toString().isEmpty());
    }

    @Test
    public void sendingHelloStoresItSendsItAndShowsItAtTheBottom() throws Exception {
        ConversationFragment fragment = open();
        fragment.binding.editTextMessage.setText("hello");
        // Clicking the action button sends the typed text to the conversation's address.
        fragment.binding.fabAction.performClick();

        ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
        // Sending happens off the main thread, so the recorded parameters appear only after some
        // looper passes.
        waitFor(() -> smsManager.getLastSentMultipartTextMessageParams() != null);
        ShadowSmsManager.TextMultipartParams params = smsManager.getLastSentMultipartTextMessageParams();
        assertEquals(ALICE, params.getDestinationAddress());
        assertEquals(Arrays.asList("hello"), params.getParts());
        // A one-part message carries one delivery intent.
        assertEquals(1, params.getDeliveryIntents().size());
        // Written to the sent box as outgoing (type 4) until the radio reports it sent.
        assertEquals(Telephony.Sms.MESSAGE_TYPE_OUTBOX, type("hello"));

        // The radio reports the message sent.
        params.getSentIntents().get(0).send(context, Activity.RESULT_OK, null);
        // The input clears only after the sent result arrives.
        waitFor(() -> fragment.binding.editTextMessage.getText().length() == 0);
        // The sent message becomes position 0, the newest, once the list reloads.
        waitFor(() -> "hello".equals(bodies(fragment).get(0)));
        assertEquals(Telephony.Sms.MESSAGE_TYPE_SENT, type("hello"));
        // The sent folder holds a single "hello" row, so marking it sent updated the outbox row
        // rather than adding one.
        assertEquals(1, count(Telephony.Sms.Sent.CONTENT_URI, "hello"));
    }

    @Test
    public void aFailedSendKeepsTheTextAndShowsItsDetail() throws Exception {
        ConversationFragment fragment = open();
        fragment.binding.editTextMessage.setText("hello");
        fragment.binding.fabAction.performClick();
        ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
        waitFor(() -> smsManager.getLastSentMultipartTextMessageParams() != null);

        // The radio reports a failure.
        smsManager.getLastSentMultipartTextMessageParams().getSentIntents().get(0).send(context, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        // A generic failure result moves the stored row to the failed type.
        waitFor(() -> type("hello") == Telephony.Sms.MESSAGE_TYPE_FAILED);
        // On failure the progress bar is hidden and the typed text is kept so it can be sent
        // again.
        assertEquals(View.GONE, fragment.binding.progressBar.getVisibility());
        assertEquals("hello", fragment.binding.editTextMessage.getText().toString());
        // The snackbar's action shows the error.
        fragment.moreClickListener.onClick(null);
        // The error dialog is shown through a fragment transaction, so the looper runs before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextDialogFragment dialog = (TextDialogFragment) fragment.requireActivity().getSupportFragmentManager().findFragmentByTag(TextDialogFragment.class.getName());
        // The dialog's text is the generic send-failed string.
        assertEquals(context.getString(R.string.send_failed), dialog.getText());
    }
}
