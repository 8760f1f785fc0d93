/*
 * Runs one Robolectric test of MainActivity's navigation drawer. It registers the SMS and contacts
 * providers and an extension activity, grants the SMS role and read permissions, opens the drawer
 * from the toolbar and finds the extension's entry in the plugins group. It then checks where
 * selecting that entry, Settings and Exit lead. Finally it shows that a conversation list detached
 * from the activity returns false for About.
 */
package com.eldebex.smsparser.cleversms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;

import app.conversation.ConversationListFragment;

import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.activity.SettingsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRoleManager;

import standin.ContactsStoreProvider;
import standin.ExtensionAppActivity;
import standin.SmsStoreProvider;

/** The main screen's drawer: its items, the extension apps it lists, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Test
    public void drawerListsExtensionsAndRoutesItems() {
        SmsStoreProvider.register();
        ContactsStoreProvider.register();
        // register() returns the extension's component, which the started intent must match.
        ComponentName extension = ExtensionAppActivity.register();
        ShadowRoleManager roleManager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(RoleManager.class));
        roleManager.addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity's posted setup run before the toolbar is touched.
        shadowOf(Looper.getMainLooper()).idle();

        // The user opens the drawer with the toolbar's navigation button.
        for (int i = 0; i < activity.actionBarToolbar.getChildCount(); i++) {
            // The toolbar's navigation button is its ImageButton child; clicking it opens the
            // drawer.
            if (activity.actionBarToolbar.getChildAt(i) instanceof ImageButton) {
                activity.actionBarToolbar.getChildAt(i).performClick();
            }
        }
        // Gives the main looper a second before the drawer's menu is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Menu menu = activity.navigationView.getMenu();
        assertNotNull(menu.findItem(R.id.main_option));
        assertNotNull(menu.findItem(R.id.exit_option));
        // Keeps the last item in the plugins group; with one extension registered, that is its
        // item. If none is found, plugin stays null and the title check throws.
        MenuItem plugin = null;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == R.id.plugins_group) {
                plugin = menu.getItem(i);
            }
        }
        assertEquals(ExtensionAppActivity.TITLE, plugin.getTitle().toString());

        // Selecting the extension starts an intent for exactly the registered component.
        activity.onDrawerItemSelected(plugin);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(extension, started.getComponent());

        activity.onDrawerItemSelected(menu.findItem(R.id.settings_option));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        // Exit finishes the activity, so this comes after the two items that start activities.
        activity.onDrawerItemSelected(menu.findItem(R.id.exit_option));
        assertTrue(activity.isFinishing());

        // A list that has left the activity has no host any more: About does nothing.
        ConversationListFragment list = activity.conversationsFragment;
        // commitNow removes the list at once, so it has no host when the About item is handled.
        activity.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        assertFalse(list.onOptionsItemSelected(menu.findItem(R.id.about_option)));
    }
}
