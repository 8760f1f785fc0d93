/*
 * Fills the registered SMS and contacts providers with two days of messages from three senders,
 * one contact and one blacklisted number. It then reads them back through ConversationsSource,
 * MessageSource, the extension managers and the contact paging factory. Each PagedList does its
 * initial load on a new thread, and later page loads run inline on the test thread. The thread
 * test attaches a cursor and its content observer to the session by hand. Inserting a row then
 * invalidates the data source, and a freshly built list shows the new message.
 */
package com.eldebex.smsparser.cleversms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;

import androidx.paging.DataSource;
import androidx.paging.PagedList;

import app.notifications.AppHelpersKt;
import app.source.ConversationsSource;
import app.viewmodel.QueryHolder;

import com.eldebex.smsparser.cleversms.model.BlackListModel;
import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageModel;
import com.eldebex.smsparser.cleversms.model.ContactModel;
import com.eldebex.smsparser.cleversms.register.SmsRegister;
import com.eldebex.smsparser.core.sms.manager.BasePhoneManager;
import com.eldebex.smsparser.core.sms.manager.BaseSmsManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Arrays;

import messages.paging.ContactPagingFactory;
import messages.paging.PagingSourceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sms.details.MessageSource;

import standin.ContactsStoreProvider;
import standin.SmsStoreProvider;

/**
 * The SMS data layer over the stand-in phone stores: the conversation list and one thread's messages,
 * loaded the way the screens load them (the app's loaders behind the paging library).
 */
@RunWith(RobolectricTestRunner.class)
public class SmsDataLayerTest {
    /**
     * Three sender numbers: ALICE has a matching contact, BOB has none, and SPAM is blacklisted in
     * fillStores; the conversation test tells these cases apart.
     */
    private static final String ALICE = "+15550001";
    private static final String BOB = "+15550002";
    private static final String SPAM = "+15559999";

    private Context context;
    private ContentResolver resolver;

    /**
     * Local-time epoch millis for a day and time in one fixed month. Seconds are zeroed and
     * messages differ by whole minutes, so their order follows the arguments.
     */
    private long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Inserts one message into the given folder URI without a type column, so the folder decides
     * the type. The thread test relies on this when it expects type 2 for the sent "Hello".
     */
    private void sms(Uri folder, String address, String body, long date, int read) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        values.put("read", read);
        resolver.insert(folder, values);
    }

    /**
     * Runs before each test: registers both providers, adds the one contact and eight messages,
     * then blacklists SPAM. ALICE has five messages over two days, with one unread inbox message
     * on day 2. BOB has two messages and SPAM has one unread.
     */
    @Before
    public void fillStores() throws InterruptedException {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        SmsStoreProvider.register();
        ContactsStoreProvider.register();

        ContentValues alice = new ContentValues();
        alice.put("display_name", "Alice");
        alice.put("data1", ALICE);
        resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, alice);

        sms(Telephony.Sms.Inbox.CONTENT_URI, ALICE, "Hi", at(1, 10, 0), 1);
        sms(Telephony.Sms.Sent.CONTENT_URI, ALICE, "Hello", at(1, 10, 5), 1);
        sms(Telephony.Sms.Inbox.CONTENT_URI, ALICE, "See you tomorrow", at(1, 10, 10), 1);
        sms(Telephony.Sms.Inbox.CONTENT_URI, ALICE, "Good morning", at(2, 9, 0), 0);
        sms(Telephony.Sms.Sent.CONTENT_URI, ALICE, "Morning!", at(2, 9, 5), 1);
        sms(Telephony.Sms.Inbox.CONTENT_URI, BOB, "Lunch?", at(2, 12, 0), 1);
        sms(Telephony.Sms.Sent.CONTENT_URI, BOB, "Yes", at(2, 12, 1), 1);
        sms(Telephony.Sms.Inbox.CONTENT_URI, SPAM, "You won a prize", at(2, 13, 0), 0);

        // Type 1 is passed as is; SPAM's conversation is the one the list must drop.
        BlackListModel blocked = new BlackListModel();
        blocked.setValue(SPAM);
        blocked.setType(1);
        // Room refuses the main thread, as the app's own jobs do
        Thread insert = new Thread(() -> AppHelpersKt.getDatabase().blackListDao().insert(blocked));
        // join makes the blacklist row exist before any test body queries it.
        insert.start();
        insert.join();
    }

    /**
     * With placeholders off, size() counts only loaded items, which the page-by-page assertions
     * rely on. Prefetch distance 1 makes loadAround on the last loaded index fetch the next page.
     */
    private static PagedList.Config config(int pageSize) {
        return new PagedList.Config.Builder().setPageSize(pageSize).setPrefetchDistance(1)
                .setInitialLoadSizeHint(pageSize).setEnablePlaceholders(false).build();
    }

    /**
     * The initial load happens on a new thread, while later loads and notifications run inline on
     * whichever thread calls loadAround. Any failure while building surfaces as an AssertionError
     * carrying the cause.
     */
    private static <T> PagedList<T> pagedList(DataSource<Integer, T> dataSource, int pageSize) {
        // the initial load runs on the calling thread, and Room refuses the main thread
        java.util.concurrent.FutureTask<PagedList<T>> build = new java.util.concurrent.FutureTask<>(() ->
                new PagedList.Builder<>(dataSource, config(pageSize))
                        .setNotifyExecutor(Runnable::run).setFetchExecutor(Runnable::run).build());
        new Thread(build).start();
        try {
            return build.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void conversationListLeavesOutTheBlacklistedSender() {
        ConversationsSource source = new ConversationsSource(context);
        PagedList<Object> conversations = pagedList(new PagingSourceFactory(source).create(), 5);

        // SPAM is dropped, leaving two conversations ordered by last message, newest first: BOB's
        // at 12:01 on day 2 comes before ALICE's at 9:05. The snippet is the last message of each
        // thread. ALICE reads as unread because "Good morning" is unread, even though her last
        // message is read. Names come from the contact match, so BOB's is null.
        assertEquals(2, conversations.size());
        ConversationModel bob = (ConversationModel) conversations.get(0);
        assertEquals(BOB, bob.getAddress());
        assertEquals("Yes", bob.getSnippet());
        assertTrue(bob.getRead());
        assertNull(bob.getName());
        ConversationModel alice = (ConversationModel) conversations.get(1);
        assertEquals(ALICE, alice.getAddress());
        assertEquals("Morning!", alice.getSnippet());
        assertFalse(alice.getRead());
        assertEquals("Alice", alice.getName());
        assertEquals(Telephony.Threads.getOrCreateThreadId(context, ALICE), alice.getThreadId());
        source.close();
    }

    @Test
    public void threadMessagesLoadPageByPageNewestFirst() {
        long threadId = Telephony.Threads.getOrCreateThreadId(context, ALICE);
        // This thread id matches the one the conversation test sees for ALICE, so the session
        // covers her five messages.
        MessageSource session = SmsRegister.getInstance().getOrCreateSession(context, threadId, false);
        // The cursor and its observer, as the conversation screen opens them.
        Cursor cursor = resolver.query(ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, threadId),
                new String[]{"_id", "address", "body", "type", "read", "date", "date_sent", "status"}, null, null, null);
        session.cursor = cursor;
        cursor.registerContentObserver(session.contentObserver);

        DataSource<Integer, Object> dataSource = new PagingSourceFactory(session).create();
        // Page size 2, so the initial load gives 2 items. loadAround(1) touches the last loaded
        // index, within the prefetch distance of 1, so the next page brings 4. loadAround(3) asks
        // for another page, but only one message is left, giving 5.
        PagedList<Object> messages = pagedList(dataSource, 2);
        assertEquals(2, messages.size());
        messages.loadAround(1);
        assertEquals(4, messages.size());
        messages.loadAround(3);
        assertEquals(5, messages.size());

        // Newest first: day 2 messages come before day 1, and within a day later times come first.
        String[] bodies = new String[5];
        for (int i = 0; i < 5; i++) {
            bodies[i] = ((MessageModel) messages.get(i)).getBody();
        }
        assertEquals(Arrays.asList("Morning!", "Good morning", "See you tomorrow", "Hello", "Hi"), Arrays.asList(bodies));
        // Index 3 is the sent "Hello", so the Sent folder gave it type 2. Header keys are list
        // positions: 1 is "Good morning", the oldest of day 2, and 4 is "Hi", the oldest of day 1.
        assertEquals(2, ((MessageModel) messages.get(3)).getType());
        // A header over the oldest message of each day.
        assertEquals(new HashSet<>(Arrays.asList(1, 4)), session.headers.keySet());

        // A new message in the thread has the pages built again.
        sms(Telephony.Sms.Inbox.CONTENT_URI, ALICE, "Still there?", at(2, 18, 0), 0);
        // Idling the main looper delivers the content observer's change notification, and that is
        // what invalidates dataSource.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dataSource.isInvalid());
        // An invalidated source cannot load again, so a new source is built over the same session;
        // its first item is the new newest message.
        assertEquals("Still there?", ((MessageModel) pagedList(new PagingSourceFactory(session).create(), 2).get(0)).getBody());
        session.close();
    }

    @Test
    public void extensionQueriesAndContactSearchReadTheStores() {
        // Through canonical addresses, ?simple=true threads by recipient_ids, and a LIMIT in the sort.
        BaseSmsManager smsManager = new BaseSmsManager(context);
        // Limit 2 for one number gives its two newest messages. Limit 1 with two numbers still
        // gives two rows, so the limit applies to each number's messages, not to the whole result.
        assertEquals(2, smsManager.getLastSms(Arrays.asList(ALICE), 2).size());
        assertEquals(2, smsManager.getLastSms(Arrays.asList(ALICE, BOB), 1).size());
        BasePhoneManager phoneManager = new BasePhoneManager(context);
        // The SMS log has three distinct senders, SPAM included, while only the one contact row
        // carries a phone.
        assertEquals(3, phoneManager.getPhonesFromSMSLog().size());
        assertEquals(1, phoneManager.getPhonesFromContacts().size());
        assertEquals("Alice", phoneManager.getContactName(ALICE));

        // The contact factory takes its search text from queryHolder; with a fresh holder, the one
        // contact is listed.
        QueryHolder queryHolder = new QueryHolder();
        DataSource<Integer, ContactModel> contacts = new ContactPagingFactory(context, queryHolder).create();
        assertEquals("Alice", pagedList(contacts, 5).get(0).getName());
        // A changed query has the contacts loaded again with it.
        queryHolder.setQuery("Bob");
        assertTrue(contacts.isInvalid());
        // No contact is named Bob (BOB only appears in messages), so the new source built with
        // that query finds nothing.
        assertEquals(0, pagedList(new ContactPagingFactory(context, queryHolder).create(), 5).size());
    }
}
