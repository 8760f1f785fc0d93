/*
 * Robolectric tests for the conversation screen that opens from MainActivity's list. Setup clears
 * the app's singletons, registers the SMS provider, grants permissions and the SMS role, and
 * inserts three messages for one address. It then builds the activity, taps the single row, and
 * waits until the opened ConversationFragment's adapter holds all three. Each test acts through
 * the fragment's own callbacks, such as swipe, options item, action mode and dialog buttons. It
 * then checks the views, the content resolver or Room, pumping the main looper with waitFor
 * because results arrive from other threads.
 */
package com.eldebex.smsparser.cleversms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ConversationViewHolder;
import app.conversation2.ConversationFragment;
import app.notifications.AppHelpersKt;

import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.model.MessageModel;
import com.eldebex.smsparser.cleversms.model.NotificationModel;
import com.eldebex.smsparser.cleversms.register.DbRegister;
import com.eldebex.smsparser.cleversms.register.SmsRegister;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRoleManager;

import standin.SmsStoreProvider;
import ui.dialog.NotificationSettingsFragment;

/**
 * Actions on the conversation screen over the stand-in SMS store: swipe a message away with its
 * undo, act on selected messages, save the notification settings of the sender.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActionsTest {
    /**
     * The one address shared by every inserted message, so the list shows a single conversation
     * and the notification lookup in Room finds its row by this value.
     */
    private static final String ALICE = "+15550001";

    private ContentResolver resolver;
    private MainActivity activity;
    private ConversationFragment conversation;

    /**
     * Inserts one message from ALICE, marked read, into the given folder URI; only the order of
     * the date values matters, and the later date sorts first.
     */
    private void sms(Uri folder, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", ALICE);
        values.put("body", body);
        values.put("date", date);
        values.put("read", 1);
        resolver.insert(folder, values);
    }

    /**
     * The order matters: the singletons are cleared and the provider, permissions and role set up
     * before the activity is built, and the three messages exist before it first loads.
     */
    @Before
    public void openConversation() {
        Context context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        DbRegister.instance = null;
        SmsRegister.getInstance().conversationCache = null;
        SmsRegister.getInstance().sessions.clear();
        SmsStoreProvider.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
        // The role is added through the Robolectric shadow of RoleManager, since the test process
        // holds no real roles.
        ShadowRoleManager roleManager = Shadow.extract(context.getSystemService(RoleManager.class));
        roleManager.addHeldRole(RoleManager.ROLE_SMS);
        // Dates 1,000,000 < 2,000,000 < 3,000,000, so "Call me later" ends at adapter index 0 and
        // "Your code is 1234" at index 2.
        sms(Telephony.Sms.Inbox.CONTENT_URI, "Your code is 1234", 1_000_000L);
        sms(Telephony.Sms.Sent.CONTENT_URI, "Thanks", 2_000_000L);
        sms(Telephony.Sms.Inbox.CONTENT_URI, "Call me later", 3_000_000L);

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three messages share ALICE, so the list must settle at exactly one row before it can
        // be tapped.
        waitFor(() -> activity.conversationsFragment.adapter != null && activity.conversationsFragment.adapter.getItemCount() == 1);
        RecyclerView list = activity.conversationsFragment.recyclerView.getRecyclerView();
        // The RecyclerView is laid out by hand so a view holder exists for position 0;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        conversation = (ConversationFragment) activity.currentFragment;
        waitFor(() -> conversation.adapter != null && conversation.adapter.getItemCount() == 3);
    }

    /**
     * Clears the same singletons as setup, so state from this test's database and register is not
     * left behind.
     */
    @After
    public void dropSingletons() {
        DbRegister.instance = null;
        SmsRegister.getInstance().conversationCache = null;
        SmsRegister.getInstance().sessions.clear();
    }

    /**
     * Polls for up to 30 s of wall-clock time, each round advancing the main looper by 10 ms and
     * sleeping 5 ms so background threads can post their results. The final assertTrue fails the
     * test on timeout, and the closing 50 ms idle runs work posted by whatever made the condition
     * true.
     */
    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Measures and lays out at an exact 1080 by 1920 so the rows get bound.
     */
    private static void layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
    }

    /** The row at position; the newest message is at 0. */
    private ConversationViewHolder row(int position) {
        // Lays out again on each call, because earlier actions may have changed the adapter's
        // content or the row views.
        RecyclerView recycler = conversation.recyclerView.getRecyclerView();
        layout(recycler);
        return (ConversationViewHolder) recycler.findViewHolderForAdapterPosition(position);
    }

    private MessageModel message(int position) {
        return (MessageModel) conversation.adapter.getCurrentList().get(position);
    }

    /**
     * True when exactly one row in the store has this _id, so it turns false once the message is
     * deleted.
     */
    private boolean inStore(long id) {
        try (Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, new String[]{"_id"}, "_id = ?", new String[]{String.valueOf(id)}, null)) {
            return cursor.getCount() == 1;
        }
    }

    /**
     * Runs the call on a new single-thread executor and blocks on get, so work that must avoid the
     * main thread can still return a value; an exception from the call surfaces wrapped in
     * ExecutionException.
     */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void openedConversationShowsItsMessages_andBlankTextIsNotSent() {
        // Newest first in the adapter (the list is drawn from the bottom).
        assertEquals("Call me later", message(0).getBody());
        assertEquals("Your code is 1234", message(2).getBody());
        android.telephony.SmsManager radio = android.telephony.SmsManager.getDefault();
        // Both recorded send parameters are cleared first, so a value left from earlier does not
        // count as a send here.
        shadowOf(radio).clearLastSentMultipartTextMessageParams();
        shadowOf(radio).clearLastSentTextMessageParams();
        // Text of only spaces; after the send button click, neither a plain nor a multipart send
        // may be recorded, and the store still holds 3 messages.
        conversation.binding.editTextMessage.setText("   ");
        conversation.binding.fabAction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(radio).getLastSentTextMessageParams() == null && shadowOf(radio).getLastSentMultipartTextMessageParams() == null);
        try (Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, null, null, null, null)) {
            assertEquals(3, cursor.getCount());
        }
    }

    @Test
    public void swipedMessageIsDeletedAfterFiveSeconds_unlessUndone() {
        long newest = message(0).getId();
        // Swipes the newest, incoming message to the left through the fragment's swipe callback
        // directly.
        conversation.swipeCallback.onSwiped(row(0), ItemTouchHelper.LEFT);
        shadowOf(Looper.getMainLooper()).idle();
        // An incoming message shows its undo bar; undo hides it and keeps the message.
        assertEquals(View.VISIBLE, row(0).undoContainer.getVisibility());
        row(0).undoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(0).undoContainer.getVisibility());
        // After undo no id may wait for deletion; idling 5100 ms, past the 5 s window, then
        // confirms the message stays.
        assertTrue(conversation.adapter.pendingDeleteIds.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertTrue(inStore(newest));

        // Not undone: gone from the store after 5 s, and from the screen.
        conversation.swipeCallback.onSwiped(row(0), ItemTouchHelper.LEFT);
        // 4000 ms plus 1100 ms brackets the 5 s mark: the message must still be stored at 4000 ms
        // and removed after 5100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(inStore(newest));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // waitFor, not a plain assertion, since the removal and the list reload may finish after
        // the looper time has passed.
        waitFor(() -> !inStore(newest));
        waitFor(() -> conversation.adapter.getItemCount() == 2);
    }

    @Test
    public void selectedMessagesAreDeleted() {
        // The select_option item puts the adapter into selection mode, where a row tap toggles its
        // selection.
        assertTrue(conversation.onOptionsItemSelected(new RoboMenuItem(R.id.select_option)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(conversation.adapter.selectionMode);
        long oldest = message(2).getId();
        long middle = message(1).getId();
        // A tap selects, a second tap deselects.
        row(2).itemView.performClick();
        row(1).itemView.performClick();
        row(0).itemView.performClick();
        row(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(2).selectRadio.isChecked());
        assertFalse(row(0).selectRadio.isChecked());
        assertEquals(2, conversation.adapter.getSelectedMessages().size());

        // The action item with id mark_all_as_read_option must remove both selected messages from
        // the store, leaving only "Call me later" in the adapter.
        assertTrue(conversation.actionModeCallback.onActionItemClicked(activity.actionMode,
                activity.actionMode.getMenu().findItem(R.id.mark_all_as_read_option)));
        waitFor(() -> !inStore(oldest) && !inStore(middle));
        waitFor(() -> conversation.adapter.getItemCount() == 1);
        assertEquals("Call me later", message(0).getBody());
    }

    @Test
    public void notificationSettingsAreSavedInRoom() throws Exception {
        assertTrue(conversation.onOptionsItemSelected(new RoboMenuItem(R.id.notification_option)));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found under the tag equal to its class name.
        NotificationSettingsFragment dialog = (NotificationSettingsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(NotificationSettingsFragment.class.getName());
        assertNotNull(dialog);
        View content = dialog.requireView();
        SwitchCompat show = content.findViewById(R.id.switch_show_np);
        SwitchCompat markRead = content.findViewById(R.id.switch_mark_read_np);
        // Only the show and mark-read switches are turned on; auto-close is left as it is and must
        // read back false.
        show.setChecked(true);
        markRead.setChecked(true);
        content.findViewById(R.id.button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The conversation's own NotificationModel is checked first; its id must leave 0 before
        // Room is read.
        NotificationModel carried = conversation.conversation.getNotification();
        assertTrue(carried.getShowNotificationNP());
        waitFor(() -> carried.getId() != 0);
        // The read goes through offMainThread because the test runs on the main thread.
        NotificationModel stored = offMainThread(() -> AppHelpersKt.getDatabase().notificationDao().findByAddress(ALICE));
        assertTrue(stored.getShowNotificationNP());
        assertTrue(stored.getMarkAsReadNP());
        assertFalse(stored.getAutoCloseNP());
        // After the save the conversation still holds the same NotificationModel instance, not a
        // reloaded copy.
        assertSame(carried, conversation.conversation.getNotification());
    }
}
