/*
 * Robolectric tests for the conversation list on MainActivity. Setup clears the app's singletons
 * and registers SMS and contacts providers, then grants permissions and the SMS role. It inserts a
 * contact for ALICE and four messages over two addresses, launches the activity, and waits for two
 * rows. Tests drive the list through its listeners, action-mode callback, drawer, back press and
 * search view. They check the rows, the content resolver, Room read off the main thread, and the
 * fragment manager's contents. waitFor pumps the main looper until results from paging and IO
 * threads have arrived.
 */
package com.eldebex.smsparser.cleversms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.blacklist.ui.BlacklistEditDialog;
import app.blacklist.ui.BlacklistFragment;
import app.contacts.ConversationAdapter;
import app.conversation.ConversationListFragment;
import app.conversation.SearchTabAdapter;
import app.input.ClickRouter;
import app.notifications.AppHelpersKt;

import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.model.BlackListModel;
import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.register.DbRegister;
import com.eldebex.smsparser.cleversms.register.SmsRegister;
import com.eldebex.smsparser.core.view.EmptyRecyclerView;

import java.time.Duration;
import java.util.List;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRoleManager;
import org.robolectric.shadows.ShadowToast;

import standin.ContactsStoreProvider;
import standin.SmsStoreProvider;

/**
 * The conversation list on MainActivity over the stand-in stores: the list, a tap, swipe to delete
 * with undo, a selection action, back; and the message search.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    /**
     * ALICE gets a contact entry and so shows by name; BOB has none, so his row shows the number
     * itself.
     */
    private static final String ALICE = "+15550001";
    private static final String BOB = "+15550002";

    private Context context;
    private ContentResolver resolver;
    private MainActivity activity;
    private ConversationListFragment list;

    /**
     * Inserts one message into the given folder URI; read is 1 or 0, and 0 makes the thread show
     * as unread.
     */
    private void sms(Uri folder, String address, String body, long date, int read) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        values.put("read", read);
        resolver.insert(folder, values);
    }

    @Before
    public void start() {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        // Each test is a fresh phone: the app's singletons from an earlier test go.
        DbRegister.instance = null;
        SmsRegister.getInstance().conversationCache = null;
        SmsRegister.getInstance().sessions.clear();
        // Both providers, the permissions and the role are in place before the activity is built,
        // which reads them on its first load.
        SmsStoreProvider.register();
        ContactsStoreProvider.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
        ShadowRoleManager roleManager = Shadow.extract(context.getSystemService(RoleManager.class));
        roleManager.addHeldRole(RoleManager.ROLE_SMS);

        ContentValues alice = new ContentValues();
        alice.put("display_name", "Alice");
        // data1 holds the number that matches ALICE's messages to this contact, so her row reads
        // "Alice".
        alice.put("data1", ALICE);
        // A photo the phone cannot load: her rows go without it.
        alice.put("photo_uri", "content://com.android.contacts/contacts/1/photo");
        resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, alice);
        // Bob's thread is the older one; Alice's newest message is unread.
        sms(Telephony.Sms.Inbox.CONTENT_URI, BOB, "Lunch today?", 1_000_000L, 1);
        sms(Telephony.Sms.Sent.CONTENT_URI, BOB, "Yes, lunch at noon", 2_000_000L, 1);
        // Alice's messages at 3,000,000 and 4,000,000 are later than Bob's, so her thread is row 0
        // and his row 1.
        sms(Telephony.Sms.Sent.CONTENT_URI, ALICE, "Hello", 3_000_000L, 1);
        sms(Telephony.Sms.Inbox.CONTENT_URI, ALICE, "See you tomorrow", 4_000_000L, 0);

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.conversationsFragment;
        // Two addresses give exactly two threads.
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 2);
    }

    /** The next test class starts from a fresh database and register too. */
    @After
    public void dropSingletons() {
        DbRegister.instance = null;
        SmsRegister.getInstance().conversationCache = null;
        SmsRegister.getInstance().sessions.clear();
    }

    /**
     * Runs the main looper until the condition holds: pages arrive from the paging thread, jobs
     * from the IO threads (a conversation load waits up to 2 s for a parser extension, which these
     * tests do not install).
     */
    private void waitFor(BooleanSupplier condition) {
        // Polls for up to 30 s of wall-clock time, each round advancing the main looper by 10 ms
        // and sleeping 5 ms so other threads progress. The final assertTrue fails the test on
        // timeout, and the closing 50 ms idle runs work the condition's cause has posted.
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
     * Lays out the list at an exact 1080 by 1920 before each lookup, so the holder for the
     * position exists after adapter changes; the result would be null otherwise.
     */
    private View row(int position) {
        RecyclerView recycler = list.recyclerView.getRecyclerView();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts stored messages with this address over Sms.CONTENT_URI, which covers both the inbox
     * and the sent rows.
     */
    private int smsCount(String address) {
        try (Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, new String[]{"_id"}, "address = ?", new String[]{address}, null)) {
            return cursor.getCount();
        }
    }

    /**
     * getOrCreateThreadId returns the thread id for the address, creating one when none exists;
     * tests compare it with the opened conversation's thread.
     */
    private long threadOf(String address) {
        return Telephony.Threads.getOrCreateThreadId(context, address);
    }

    /** Room refuses the main thread, which the test runs on. */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void listShowsConversationsNewestFirstWithContactNames_andATapOpensOne() {
        // With rows present, the list is visible and its empty view gone.
        EmptyRecyclerView recyclerView = list.recyclerView;
        assertEquals(View.VISIBLE, recyclerView.getRecyclerView().getVisibility());
        assertEquals(View.GONE, recyclerView.emptyView.getVisibility());

        View first = row(0);
        assertEquals("Alice", text(first, R.id.name));
        assertEquals("See you tomorrow", text(first, R.id.text));
        assertFalse(text(first, R.id.date).isEmpty());
        // Unread: bold.
        assertEquals(Typeface.BOLD, ((TextView) first.findViewById(R.id.name)).getTypeface().getStyle());
        View second = row(1);
        assertEquals(BOB, text(second, R.id.name));
        assertEquals("Yes, lunch at noon", text(second, R.id.text));
        assertEquals(Typeface.NORMAL, ((TextView) second.findViewById(R.id.name)).getTypeface().getStyle());

        // Pull to refresh loads the list again.
        ConversationAdapter before = list.adapter;
        new ClickRouter(0, list).onRefresh();
        waitFor(() -> list.adapter != before && list.adapter.getItemCount() == 2);
        assertFalse(list.binding.swipeRefreshLayout.isRefreshing());

        first = row(0);
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment opened = activity.currentFragment;
        assertEquals("ConversationFragment", opened.getClass().getSimpleName());
        // The opened fragment gets the conversation as a parcelable argument under this key, and
        // its thread id must be Alice's.
        ConversationModel conversation = opened.requireArguments().getParcelable("com.eldebex.smsparser.cleversms.extra.ENTITY");
        assertEquals(threadOf(ALICE), conversation.getThreadId());
        // The list fragment is hidden, not removed, while the conversation shows.
        assertTrue(list.isHidden());
    }

    @Test
    public void swipedThreadIsDeletedAfterFiveSeconds_unlessUndone() {
        // SearchTabAdapter built with the list and 0 serves as the swipe callback.
        SearchTabAdapter swipe = new SearchTabAdapter(list, 0);
        RecyclerView recycler = list.recyclerView.getRecyclerView();
        // The call is only for its layout, so the holders for positions 0 and 1 exist before the
        // swipes.
        row(0);
        // One swipe left on Alice and one right on Bob: each direction starts a pending delete.
        swipe.onSwiped(recycler.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        swipe.onSwiped(recycler.findViewHolderForAdapterPosition(1), ItemTouchHelper.RIGHT);
        shadowOf(Looper.getMainLooper()).idle();
        // Both rows show the undo bar; Alice's delete is undone.
        View alice = row(0);
        assertEquals(View.VISIBLE, alice.findViewById(R.id.actionContainer).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.actionContainer).getVisibility());
        alice.findViewById(R.id.actionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(0).findViewById(R.id.actionContainer).getVisibility());

        // Nothing is deleted before the 5 s are over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(2, smsCount(BOB));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> smsCount(BOB) == 0);
        assertEquals(2, smsCount(ALICE));
        // The store change reloads the list.
        waitFor(() -> list.adapter.getItemCount() == 1);
        assertEquals("Alice", text(row(0), R.id.name));
    }

    @Test
    public void selectionBlocksTheSelectedSenders() throws Exception {
        // A long click on Bob's row starts selection mode with that row selected.
        assertTrue(row(1).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.adapter.selectionMode);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.selectRadio).getVisibility());
        assertEquals(1, list.adapter.getSelectedConversations().size());

        // The action item with id delete_all_option must put Bob into the blacklist, reload the
        // list without him and end selection mode.
        MenuItem block = activity.actionMode.getMenu().findItem(R.id.delete_all_option);
        assertTrue(list.actionModeCallback.onActionItemClicked(activity.actionMode, block));
        // The sender goes into the blacklist, and the list is loaded again without it.
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 1);
        assertEquals("Alice", text(row(0), R.id.name));
        assertFalse(list.adapter.selectionMode);
        // Rules of type 1 must hold exactly Bob's address; the Room query runs off the main
        // thread.
        List<BlackListModel> blocked = offMainThread(() -> AppHelpersKt.getDatabase().blackListDao().findByType(1));
        assertEquals(1, blocked.size());
        assertEquals(BOB, blocked.get(0).getValue());
        // The messages stay in the store.
        assertEquals(2, smsCount(BOB));
    }

    /** Opens the blacklist from the drawer and saves or deletes a rule through its dialog. */
    private void editBlacklist(boolean save) {
        activity.onDrawerItemSelected(activity.navigationView.getMenu().findItem(R.id.blacklist_option));
        shadowOf(Looper.getMainLooper()).idle();
        BlacklistFragment blacklist = (BlacklistFragment) activity.currentFragment;
        if (save) {
            blacklist.binding.addButton.performClick();
        } else {
            waitFor(() -> blacklist.items.size() == 1);
            blacklist.recyclerView.getRecyclerView().getLayoutManager().findViewByPosition(0).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        BlacklistEditDialog dialog = (BlacklistEditDialog) activity.getSupportFragmentManager().findFragmentByTag(BlacklistEditDialog.class.getName());
        dialog.valueEdit.setText(BOB);
        dialog.getView().findViewById(save ? R.id.button_blacklist_save : R.id.button_blacklist_delete).performClick();
        // The Room write is done, and the cached list dropped, before the user goes back.
        waitFor(() -> activity.conversationsFragment == null);
        // Choosing the main drawer item builds a new list fragment, since the wait above saw the
        // field become null.
        activity.onDrawerItemSelected(activity.navigationView.getMenu().findItem(R.id.main_option));
    }

    @Test
    public void aSavedBlacklistRuleHidesItsThread_andDeletingItShowsItAgain() {
        editBlacklist(true);
        // The wait needs a different fragment than the one held, so list is then replaced, letting
        // the second wait detect the next new fragment.
        waitFor(() -> activity.conversationsFragment != list && activity.conversationsFragment.adapter != null
                && activity.conversationsFragment.adapter.getItemCount() == 1);
        list = activity.conversationsFragment;
        assertEquals("Alice", text(row(0), R.id.name));

        editBlacklist(false);
        // Deleting the rule brings Bob's thread back, giving 2 rows.
        waitFor(() -> activity.conversationsFragment != list && activity.conversationsFragment.adapter != null
                && activity.conversationsFragment.adapter.getItemCount() == 2);
        // The dropped lists leave; the new list is all the screen holds.
        assertEquals(List.of(activity.conversationsFragment), activity.getSupportFragmentManager().getFragments());
    }

    @Test
    public void aDrawerChoiceFromAConversationLeavesTheConversation() {
        row(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onDrawerItemSelected(activity.navigationView.getMenu().findItem(R.id.blacklist_option));
        shadowOf(Looper.getMainLooper()).idle();
        // After the blacklist is chosen from an open conversation, the manager holds only the list
        // and the blacklist, so the conversation has left.
        assertEquals(List.of(list, activity.currentFragment), activity.getSupportFragmentManager().getFragments());
        activity.onDrawerItemSelected(activity.navigationView.getMenu().findItem(R.id.main_option));
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the main item, only the original list remains, and it is shown again.
        assertEquals(List.of(list), activity.getSupportFragmentManager().getFragments());
        assertFalse(list.isHidden());
    }

    @Test
    public void selectionDeletesTheSelectedThreads() {
        // The long click enters selection mode with row 0 selected.
        assertTrue(row(0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // In selection mode a tap adds a row.
        row(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.adapter.getSelectedConversations().size());
        // The action item with id mark_all_as_read_option must remove every message of both
        // selected threads from the store.
        MenuItem delete = activity.actionMode.getMenu().findItem(R.id.mark_all_as_read_option);
        assertTrue(list.actionModeCallback.onActionItemClicked(activity.actionMode, delete));
        waitFor(() -> smsCount(ALICE) == 0 && smsCount(BOB) == 0);
        waitFor(() -> list.adapter.getItemCount() == 0);
        // With no threads left, the empty view shows the empty_conversations text.
        assertEquals(View.VISIBLE, list.recyclerView.emptyView.getVisibility());
        assertEquals(context.getString(R.string.empty_conversations), list.recyclerView.emptyText.getText().toString());
    }

    @Test
    public void backShowsTheExitHint_andASecondBackLeaves() {
        // The first back press only shows the main_exit toast and does not finish; the second
        // finishes the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.main_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchShowsMatchingMessages_andATapOpensTheConversationAtTheMessage() {
        MenuItem searchItem = list.searchItem;
        // Expanding search before any query shows the empty view with the empty_search_result
        // text.
        assertTrue(searchItem.expandActionView());
        waitFor(() -> list.searchAdapter != null && list.recyclerView.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.empty_search_result), list.recyclerView.emptyText.getText().toString());

        SearchView searchView = (SearchView) searchItem.getActionView();
        // "LUNCH" must match both of Bob's messages, whose text has "Lunch" and "lunch", so the
        // match ignores case.
        searchView.setQuery("LUNCH", false);
        waitFor(() -> list.searchAdapter.getItemCount() == 2);
        // Newest first: the sent reply (right-hand card), then the received question (left-hand card).
        View sent = row(0);
        assertEquals(View.VISIBLE, sent.findViewById(R.id.cardSecondary).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.card).getVisibility());
        assertEquals("Yes, lunch at noon", text(sent, R.id.textSecondary));
        View received = row(1);
        assertEquals(View.VISIBLE, received.findViewById(R.id.card).getVisibility());
        CharSequence body = ((TextView) received.findViewById(R.id.text)).getText();
        assertEquals("Lunch today?", body.toString());
        // Spans of any type in characters 0 to 5 show that the matched word "Lunch" is marked in
        // the received body.
        assertTrue(((Spanned) body).getSpans(0, 5, Object.class).length > 0);

        searchView.setQuery("nothing like this", false);
        waitFor(() -> list.searchAdapter.getItemCount() == 0 && list.recyclerView.emptyView.getVisibility() == View.VISIBLE);

        searchView.setQuery("tomorrow", false);
        waitFor(() -> list.searchAdapter.getItemCount() == 1);
        long messageId;
        // The id of "See you tomorrow" is read from the store, to compare with the id argument the
        // tap passes.
        try (Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, new String[]{"_id"}, "body = ?", new String[]{"See you tomorrow"}, null)) {
            cursor.moveToFirst();
            messageId = cursor.getLong(0);
        }
        // Tapping the result opens the conversation with the thread, the message id and the query
        // text as arguments.
        row(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment opened = activity.currentFragment;
        assertEquals("ConversationFragment", opened.getClass().getSimpleName());
        ConversationModel conversation = opened.requireArguments().getParcelable("com.eldebex.smsparser.cleversms.extra.ENTITY");
        assertEquals(threadOf(ALICE), conversation.getThreadId());
        assertEquals(messageId, opened.requireArguments().getLong("com.eldebex.smsparser.cleversms.extra.ENTITY_ID"));
        assertEquals("tomorrow", opened.requireArguments().getString(" com.eldebex.smsparser.cleversms.extra.QUERY"));
    }

    @Test
    public void collapsingTheSearchShowsTheConversationsAgain() {
        MenuItem searchItem = list.searchItem;
        searchItem.expandActionView();
        ((SearchView) searchItem.getActionView()).setQuery("lunch", false);
        waitFor(() -> list.searchAdapter != null && list.searchAdapter.getItemCount() == 2);
        // Collapsing the search must turn searchActive off and put back the two-row conversation
        // adapter.
        searchItem.collapseActionView();
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 2);
        assertFalse(list.searchActive);
        assertEquals("Alice", text(row(0), R.id.name));
    }
}
