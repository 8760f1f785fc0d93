/*
 * Drives MainActivity under Robolectric to the blacklist screen and takes one entry through add,
 * edit and delete, using the screen's own buttons and its edit dialog. Setup registers the SMS and
 * contacts providers, gives the app the SMS role and permissions before the activity starts, then
 * picks the blacklist item in the drawer. Saves and deletes run off the main thread, so the
 * helpers poll. rows() reads the table on a new thread, and waitForRows waits first for the table,
 * then for the fragment's list. idle() runs posted main-thread work so dialogs and the list
 * update.
 */
package app.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.role.RoleManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.blacklist.ui.BlacklistEditDialog;
import app.blacklist.ui.BlacklistFragment;
import app.notifications.AppHelpersKt;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.model.BlackListModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRoleManager;

import standin.ContactsStoreProvider;
import standin.SmsStoreProvider;

/**
 * The blacklist screen opened from the drawer: add an entry through the edit dialog (an empty value
 * is refused), edit it from its row, delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistScreenTest {
    /**
     * Built in setup. currentFragment is read from it on each call because the drawer replaces the
     * fragment.
     */
    private MainActivity activity;

    @Before
    public void openBlacklistFromTheDrawer() {
        SmsStoreProvider.register();
        ContactsStoreProvider.register();
        // The role and permissions are set before buildActivity, so the activity starts already
        // holding them.
        ShadowRoleManager roleManager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(RoleManager.class));
        roleManager.addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work posted during activity setup run before the drawer is used.
        idle();

        // Calls the activity's drawer handler directly with the same menu item a tap would
        // deliver.
        activity.onDrawerItemSelected(activity.navigationView.getMenu().findItem(R.id.blacklist_option));
        idle();
        assertTrue(activity.currentFragment instanceof BlacklistFragment);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BlacklistFragment fragment() {
        return (BlacklistFragment) activity.currentFragment;
    }

    private BlacklistEditDialog dialog() {
        // The dialog is found by using its class name as the tag. Null means it was dismissed or
        // never shown, which is how the test tells whether a save closed it.
        return (BlacklistEditDialog) activity.getSupportFragmentManager().findFragmentByTag(BlacklistEditDialog.class.getName());
    }

    private List<BlackListModel> rows() {
        // Room refuses the main thread
        java.util.concurrent.FutureTask<List<BlackListModel>> read = new java.util.concurrent.FutureTask<>(() -> AppHelpersKt.getDatabase().blackListDao().findByType(1));
        // get blocks the calling thread until the read ends. Any failure is rethrown as an
        // AssertionError so that it fails the test.
        new Thread(read).start();
        try {
            return read.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the write on the IO dispatcher, then lets the LiveData reach the list. */
    private void waitForRows(int count) throws InterruptedException {
        // The first phase polls only the table, up to 200 × 10 ms (about 2 s). The write runs on
        // another dispatcher and needs no main-looper turns.
        for (int i = 0; i < 200 && rows().size() != count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, rows().size());
        // The second phase idles the main looper each round so the LiveData delivery and the list
        // update can run, until the fragment's items match the count.
        for (int i = 0; i < 200 && fragment().items.size() != count; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(count, fragment().items.size());
    }

    private TextView row(int position, int id) {
        // findViewByPosition returns only views that are laid out. A position with no view makes
        // the next line fail with a NullPointerException.
        View item = fragment().recyclerView.getRecyclerView().getLayoutManager().findViewByPosition(position);
        return item.findViewById(id);
    }

    @Test
    public void addEditAndDeleteAnEntry() throws Exception {
        // Add: the empty value is refused and the dialog stays open.
        fragment().binding.addButton.performClick();
        idle();
        assertNotNull(dialog());
        // Input of only spaces counts as empty. The save keeps the dialog open, sets an error on
        // the field and writes nothing to the table.
        dialog().valueEdit.setText("  ");
        dialog().getView().findViewById(R.id.button_blacklist_save).performClick();
        idle();
        assertNotNull(dialog());
        assertNotNull(dialog().valueEdit.getError());
        assertEquals(0, rows().size());

        // A real value this time. A null dialog afterwards shows that a valid save dismisses it.
        dialog().valueEdit.setText("+15559999");
        dialog().getView().findViewById(R.id.button_blacklist_save).performClick();
        idle();
        assertNull(dialog());
        waitForRows(1);
        assertEquals("+15559999", rows().get(0).getValue());
        // One more idle lets the RecyclerView bind the new item before its views are read.
        idle();
        assertEquals("+15559999", row(0, R.id.text_blacklist_value).getText().toString());
        // The type label shows the sender text, although the test never picked a type in the
        // dialog.
        assertEquals(activity.getString(R.string.blacklist_type_sender), row(0, R.id.text_blacklist_type).getText().toString());

        // Edit: a tap on the row opens the entry; the saved value replaces the old one.
        fragment().recyclerView.getRecyclerView().getLayoutManager().findViewByPosition(0).performClick();
        idle();
        assertEquals("+15559999", dialog().valueEdit.getText().toString());
        // When an existing entry is opened, its delete button is visible.
        assertEquals(View.VISIBLE, dialog().getView().findViewById(R.id.button_blacklist_delete).getVisibility());
        // The Java literal holds a single backslash, so the stored value is a regular expression
        // for numbers that begin with +1555. The checkbox marks it as an expression.
        dialog().valueEdit.setText("\\+1555.*");
        dialog().expressionCheck.setChecked(true);
        dialog().getView().findViewById(R.id.button_blacklist_save).performClick();
        idle();
        // Polls on the value rather than the count, because an edit keeps one row and changes only
        // its value. The wait lasts up to about 2 s.
        for (int i = 0; i < 200 && !"\\+1555.*".equals(rows().get(0).getValue()); i++) {
            Thread.sleep(10);
        }
        // Still one row: the edit replaced the entry instead of adding a second one.
        assertEquals(1, rows().size());
        assertEquals("\\+1555.*", rows().get(0).getValue());
        assertTrue(rows().get(0).isExpression());

        // Delete.
        fragment().recyclerView.getRecyclerView().getLayoutManager().findViewByPosition(0).performClick();
        idle();
        dialog().getView().findViewById(R.id.button_blacklist_delete).performClick();
        idle();
        // Checks that both the table and the on-screen list end up empty.
        waitForRows(0);
    }
}
