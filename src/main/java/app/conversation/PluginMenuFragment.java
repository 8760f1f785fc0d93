/*
 * Base fragment for drawer screens that lists installed extension activities as menu entries and
 * handles the options menu. populatePluginMenu asks the package manager for activities that answer
 * the bind-extension action, keeps those whose meta-data carry a title and a description, sorts
 * them and adds each one as an item in the plugins group. onOptionsItemSelected later matches a
 * clicked id against that same plugins list and starts the matching activity. Built-in items
 * switch fragments or start activities through listener's activity, and every action is skipped
 * while listener is null, as it is after onDetach.
 */
package app.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.activity.AboutActivity;
import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.activity.SettingsActivity;
import com.eldebex.smsparser.cleversms.model.PluginModel;

import base.BaseFragment;
import app.sms.ActivityHost;
import base.BaseActivity;
import app.sms.PluginRepository;
import compare.SortComparator;
import com.eldebex.smsparser.cleversms.app.AppContext;
import app.core.SingletonHolder;
import app.blacklist.ui.BlacklistFragment;
import backup.BackupFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PluginMenuFragment extends BaseFragment
{
    /**
     * Set by the host while the fragment is attached and cleared in onDetach. Every menu action
     * checks it before doing anything.
     */
    public ActivityHost listener;
    /**
     * Filled by populatePluginMenu and read by onOptionsItemSelected, so a click only resolves to
     * plugins from the most recent population.
     */
    public final ArrayList plugins;
    
    public PluginMenuFragment() {
        this.plugins = new ArrayList();
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
    
    @Override
    public final void populatePluginMenu(final NavigationView navigationView) {
        final ArrayList plugins = this.plugins;
        // Cleared first, so entries from an earlier call are not kept twice in the list.
        plugins.clear();
        final SingletonHolder<PluginRepository, Context> factory = PluginRepository.factory;
        final Context context = AppContext.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // AppContext.context must already be set when this runs, or the lateinit check throws.
        final PluginRepository repository = factory.getInstance(context);
        final ArrayList found = new ArrayList();
        final PackageManager packageManager = repository.context.getPackageManager();
        // Extensions are activities handling the bind action that describe themselves in their meta-data
        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(new Intent("com.eldebex.smsparser.api.action.BIND_EXTENSION"),
                192);
        Intrinsics.checkNotNullExpressionValue(resolveInfos, "queryIntentActivities(...)");
        for (final ResolveInfo resolveInfo : resolveInfos) {
            // Each entry is read inside its own try block. An entry without meta-data, or any
            // other exception while reading it, is printed and skipped, and the remaining entries
            // are still read.
            try {
                final ActivityInfo activityInfo = resolveInfo.activityInfo;
                final BaseBundle metaData = activityInfo.metaData;
                final String title = metaData.getString("extensionTitle", null);
                final String description = metaData.getString("extensionDescription", null);
                final Drawable icon = activityInfo.loadIcon(packageManager);
                // Entries that lack a title or a description are left out without any message.
                if (title != null && description != null) {
                    final String packageName = activityInfo.applicationInfo.packageName;
                    Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
                    final String name = activityInfo.name;
                    Intrinsics.checkNotNullExpressionValue(name, "name");
                    Intrinsics.checkNotNull(icon);
                    found.add(new PluginModel(packageName, name, title, description, icon));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sorting is skipped for zero or one entry; otherwise SortComparator(8) sets the order of
        // the entries.
        if (found.size() > 1) {
            CollectionsKt.sortWith(found, new SortComparator(8));
        }
        plugins.addAll(found);
        if (plugins.size() > 0) {
            final Menu menu = navigationView.getMenu();
            Intrinsics.checkNotNullExpressionValue(menu, "getMenu(...)");
            final Iterator iterator = plugins.iterator();
            // Each pass adds 100 to the running count to form the order, then resets the count to
            // its old value plus one. Orders therefore go 100, 101, 102 and so on, following the
            // sorted list.
            int index = 0;
            while (iterator.hasNext()) {
                final int next = index + 1;
                final PluginModel pluginModel = (PluginModel) iterator.next();
                // The item id comes from the plugin model, and the same getId value is compared
                // with clicked ids in onOptionsItemSelected.
                final int id = pluginModel.getId();
                index += 100;
                menu.add(R.id.plugins_group, id, index, pluginModel.getTitle()).setIcon(pluginModel.getIcon());
                index = next;
            }
        }
    }
    
    /**
     * Returns true only for the main item. Every other item, whether handled or not, returns
     * false.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        final int itemId = menuItem.getItemId();
        if (itemId == R.id.main_option) {
            if (listener != null) {
                listener.activity.showDefaultFragment();
            }
            return true;
        }
        if (itemId == R.id.backup_option) {
            if (listener != null) {
                final MainActivity activity = listener.activity;
                final BackupFragment backupFragment = new BackupFragment();
                final ActivityHost activityHost = activity.drawerScreenHost;
                Intrinsics.checkNotNullParameter(activityHost, "listener");
                // The new screen receives the activity's drawer host before it is shown.
                backupFragment.host = activityHost;
                // The screen that was current leaves first, as after a send from the contact picker.
                activity.navigateBack();
                activity.currentFragment = backupFragment;
                activity.replaceFragment(backupFragment);
            }
            return false;
        }
        if (itemId == R.id.blacklist_option) {
            if (listener != null) {
                final BlacklistFragment blacklistFragment = new BlacklistFragment();
                // Takes the same steps as the backup screen, with the drawer host set on the
                // blacklist fragment.
                blacklistFragment.activityHost = listener.activity.drawerScreenHost;
                listener.activity.navigateBack();
                listener.activity.currentFragment = blacklistFragment;
                listener.activity.replaceFragment(blacklistFragment);
            }
            return false;
        }
        if (itemId == R.id.settings_option) {
            if (listener != null) {
                final BaseActivity activity = listener.activity;
                // Settings and about open as separate activities through the activity's launch
                // helper.
                activity.launch(new Intent(activity, SettingsActivity.class));
            }
            return false;
        }
        // This branch has no return of its own, so after launching the about screen, control
        // passes through the plugin loop below and ends in return false.
        if (itemId == R.id.about_option) {
            if (listener != null) {
                final BaseActivity activity = listener.activity;
                activity.launch(new Intent(activity, AboutActivity.class));
            }
        }
        else if (itemId == R.id.exit_option) {
            if (listener != null) {
                final Activity activity = listener.activity;
                // finish ends the activity, and moveTaskToBack(true) then sends the whole task to
                // the background.
                activity.finish();
                activity.moveTaskToBack(true);
            }
            return false;
        }
        // Only the first plugin whose id equals the clicked id is started, addressed by its
        // explicit package and class name. If no plugin matches, nothing is launched.
        for (final PluginModel pluginModel : (ArrayList<PluginModel>) plugins) {
            if (menuItem.getItemId() == pluginModel.getId()) {
                if (listener != null) {
                    final Intent intent = new Intent();
                    intent.setClassName(pluginModel.getPackageName(), pluginModel.getActivityName());
                    listener.activity.launch(intent);
                }
                break;
            }
        }
        return false;
    }
}
