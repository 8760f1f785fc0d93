/*
 * Tests the two ways of starting a new message under Robolectric. The first is the contact picker
 * in MainActivity, where picking contacts adds chips and sending writes one message per recipient.
 * The second is SendSmsActivity, opened by an ACTION_SENDTO intent, which shows the conversation
 * for the number in its URI. setUp seeds two contacts and one received message from ALICE. The
 * @After method resets the shared database and register so each test starts from its own store.
 * Sends are completed by firing the sent PendingIntents that ShadowSmsManager recorded, and
 * waitFor pumps the main looper while other threads finish.
 */
package com.eldebex.smsparser.cleversms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.role.RoleManager;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.conversation2.ContactPickerFragment;
import app.conversation2.ConversationFragment;

import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.activity.SendSmsActivity;
import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.register.DbRegister;
import com.eldebex.smsparser.cleversms.register.SmsRegister;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRoleManager;
import org.robolectric.shadows.ShadowSmsManager;

import standin.ContactsStoreProvider;
import standin.SmsServiceStandIn;
import standin.SmsStoreProvider;

/** A new message from the contact picker, and the compose screen other apps open (SendSmsActivity). */
@RunWith(RobolectricTestRunner.class)
public class NewMessageTest {
    private static final String ALICE = "+15550001";
    private static final String BOB = "+15550002";
    /**
     * Key of the Parcelable extra and argument that holds the ConversationModel.
     */
    private static final String ENTITY = "com.eldebex.smsparser.cleversms.extra.ENTITY";

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        SmsStoreProvider.register();
        ContactsStoreProvider.register();
        ShadowRoleManager roleManager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(RoleManager.class));
        roleManager.addHeldRole(RoleManager.ROLE_SMS);
        SmsServiceStandIn.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        // Alice is inserted first and Bob second; the picker waits for exactly these two rows.
        contact("Alice", ALICE);
        // A photo the phone cannot load: her row, chip and conversation go without it.
        ContentValues photo = new ContentValues();
        photo.put("photo_uri", "content://com.android.contacts/contacts/1/photo");
        // Only Alice's contact row gets the photo URI, matched by display name.
        resolver.update(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, photo, "display_name = ?", new String[]{"Alice"});
        contact("Bob", BOB);
        ContentValues values = new ContentValues();
        values.put("address", ALICE);
        values.put("body", "Are you there?");
        // Her one received message becomes the snippet of her conversation.
        values.put("date", System.currentTimeMillis());
        resolver.insert(Telephony.Sms.Inbox.CONTENT_URI, values);
    }

    @After
    public void closeDatabase() {
        // The database is closed before the reference is dropped, so the next test opens a fresh
        // one.
        if (DbRegister.instance != null) {
            DbRegister.instance.close();
            DbRegister.instance = null;
        }
        // The register's threads belong to this test's store.
        SmsRegister.getInstance().conversationCache = null;
        SmsRegister.getInstance().sessions.clear();
    }

    private void contact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("data1", number);
        resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }

    // Pages load and messages go out on other threads; their results come back through the main looper.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds, checked inside the loop so a timeout fails with "timed out".
        // Each pass advances the main looper by 20 ms, letting delayed posts run, then sleeps 10
        // ms for other threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Opens MainActivity, shows the picker, and waits until both contacts are listed.
     */
    private static ContactPickerFragment openPicker() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.showContactPicker();
        shadowOf(Looper.getMainLooper()).idle();
        ContactPickerFragment picker = (ContactPickerFragment) activity.currentFragment;
        waitFor(() -> picker.adapter.getItemCount() == 2);
        return picker;
    }

    // The rows as laid out now (a pick redraws the list).
    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed 1080 by 1920 before each lookup so the view
        // holder for the position exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ShadowSmsManager smsManager() {
        return shadowOf(SmsManager.getDefault());
    }

    /**
     * Returns the addresses of rows in the sent folder with this body and type 2, the sent type,
     * with spaces removed. Outbox or failed rows are not counted.
     */
    private List<String> sent(String body) {
        List<String> addresses = new ArrayList<>();
        try (Cursor cursor = resolver.query(Telephony.Sms.Sent.CONTENT_URI, new String[]{"address"}, "body = ? AND type = 2",
                new String[]{body}, null)) {
            while (cursor.moveToNext()) {
                // The picker writes numbers as the locale formats them ("+1 5550001").
                addresses.add(cursor.getString(0).replace(" ", ""));
            }
        }
        return addresses;
    }

    @Test
    public void twoPickedContacts_getTheTextAndTheConversationOpens() throws InterruptedException {
        ContactPickerFragment picker = openPicker();
        RecyclerView list = picker.recyclerView.getRecyclerView();
        // Tapping the two rows picks both contacts, giving one chip each.
        row(list, 0).performClick();
        row(list, 1).performClick();
        assertEquals(2, picker.binding.chipGroup.getChildCount());
        // The picker leaves the activity once the conversation opens.
        MainActivity activity = (MainActivity) picker.requireActivity();

        picker.binding.editTextMessage.setText("hi");
        picker.binding.sendButton.performClick();
        // The phone reports each message as sent.
        for (int i = 0; i < 2; i++) {
            // A copy of i, because the lambda needs an effectively final value; after pass i the
            // folder must hold more than i rows.
            int previous = i;
            waitFor(() -> smsManager().getLastSentMultipartTextMessageParams() != null);
            for (PendingIntent sentIntent : smsManager().getLastSentMultipartTextMessageParams().getSentIntents()) {
                try {
                    sentIntent.send(Activity.RESULT_OK);
                } catch (PendingIntent.CanceledException e) {
                    throw new AssertionError(e);
                }
            }
            // Clearing the record makes the next pass wait for the second recipient's send rather
            // than see this one again.
            smsManager().clearLastSentMultipartTextMessageParams();
            waitFor(() -> sent("hi").size() > previous);
        }
        // Compared as sets because the two sends may finish in either order.
        assertEquals(new HashSet<>(Arrays.asList(ALICE, BOB)), new HashSet<>(sent("hi")));
        // Alice's "hi", to her number as the contacts store formats it, joins her thread.
        long aliceThread = Telephony.Threads.getOrCreateThreadId(RuntimeEnvironment.getApplication(), ALICE);
        // Her thread holds two rows: the seeded received message and the new "hi".
        try (Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, new String[]{"body"}, "thread_id = " + aliceThread, null, "date")) {
            assertEquals(2, cursor.getCount());
        }

        // After both sends, the activity switches to a ConversationFragment for one of the two
        // recipients, and the picker is no longer added.
        waitFor(() -> activity.currentFragment instanceof ConversationFragment);
        ConversationModel conversation = activity.currentFragment.requireArguments().getParcelable(ENTITY);
        assertTrue(Arrays.asList(ALICE, BOB).contains(conversation.getAddress().replace(" ", "")));
        assertTrue(!picker.isAdded());
    }

    @Test
    public void noRecipient_sendsNothing() throws InterruptedException {
        ContactPickerFragment picker = openPicker();
        picker.binding.editTextMessage.setText("hi");
        picker.binding.sendButton.performClick();
        // Half a second of looper time gives any send the chance to start; none is recorded or
        // stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertNull(smsManager().getLastSentMultipartTextMessageParams());
        assertEquals(0, sent("hi").size());
        MainActivity activity = (MainActivity) picker.requireActivity();
        // With no recipient the picker remains the current fragment.
        assertSame(picker, activity.currentFragment);

        // Back returns to the list.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!picker.isAdded());
        // Back removes the picker and shows the conversation list again.
        assertTrue(!activity.conversationsFragment.isHidden());
    }

    private static ConversationModel compose(String uri) throws InterruptedException {
        // Asserts the manifest resolves an ACTION_SENDTO intent with this URI to SendSmsActivity,
        // then starts that activity with it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
        assertEquals(SendSmsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        SendSmsActivity activity = Robolectric.buildActivity(SendSmsActivity.class, intent).setup().get();
        // Waits until the container holds a ConversationFragment and returns the model in its
        // arguments.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.sms_container) instanceof ConversationFragment);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.sms_container);
        return fragment.requireArguments().getParcelable(ENTITY);
    }

    @Test
    public void composeToAKnownNumber_showsItsConversation() throws InterruptedException {
        ConversationModel conversation = compose("smsto:" + ALICE);
        // A known number maps to the store's existing thread for it, with the contact's name and
        // the last message as the snippet.
        assertEquals(Telephony.Threads.getOrCreateThreadId(RuntimeEnvironment.getApplication(), ALICE), conversation.getThreadId());
        assertEquals("Alice", conversation.getName());
        assertEquals("Are you there?", conversation.getSnippet());
    }

    @Test
    public void composeToANewNumber_showsAnEmptyConversation() throws InterruptedException {
        // An unknown number keeps its address as given and has no snippet, as no messages exist
        // for it.
        ConversationModel conversation = compose("smsto:+15557777");
        assertEquals("+15557777", conversation.getAddress());
        assertNull(conversation.getSnippet());
    }
}
