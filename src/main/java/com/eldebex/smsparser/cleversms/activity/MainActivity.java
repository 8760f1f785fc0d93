/*
 * Hosts the main screen and routes between fragments that share one container: a cached
 * conversation list, a status screen, a conversation view and a contact picker. Startup goes
 * through setupContent and handleIntent, which opens a conversation when the intent carries an
 * entity extra and otherwise shows the default fragment. The list is kept in conversationsFragment
 * and is hidden or shown again rather than rebuilt. Other screens are added on top through
 * replaceFragment and tracked in currentFragment, so showConversationsFragment can remove them.
 * Back presses collapse search, arm a two-second exit, or return to the default screen.
 */
package com.eldebex.smsparser.cleversms.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.sms.ActivityHost;
import base.BaseActivity;
import host.ActivityListener;
import com.eldebex.smsparser.cleversms.app.AppContext;
import app.conversation.ConversationListFragment;
import app.conversation.StatusFragment;
import app.conversation2.ContactPickerFragment;
import app.conversation2.ConversationFragment;
import factory.ConversationFragmentFactory;
import app.notifications.AppHelpersKt;
import app.notify.PermissionHelper;
import app.notify.ToastHelper;
import base.BaseFragment;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.model.ConversationModel;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends BaseActivity {
    public static final int NO_FRAGMENT_ID = 0;
    /**
     * Set by the first back press on the visible list and cleared by a delayed handler two seconds
     * later; while it is true, back leaves the app.
     */
    public boolean exitPending;
    public ConversationListFragment conversationsFragment;
    /**
     * The most recently added non-list screen; showConversationsFragment removes it before
     * bringing the list back.
     */
    public BaseFragment currentFragment;
    /**
     * Callback objects built around this activity: mainListener, statusHost,
     * conversationsListener, detailListener and contactPickerHost are each set on the matching
     * fragment when that fragment is created below.
     */
    public final ActivityHost mainListener = new ActivityHost(this);
    public final ActivityHost statusHost = new ActivityHost(this);
    public final ActivityHost conversationsListener = new ActivityHost(this);
    public final ActivityListener detailListener = new ActivityListener(this, 0);
    public final ActivityHost contactPickerHost = new ActivityHost(this);
    public final ActivityHost menuListener = new ActivityHost(this);
    public final ActivityHost drawerScreenHost = new ActivityHost(this);

    @Override
    public final void setupContent() {
        // Content setup defers to handleIntent, so an entity extra on launch opens that
        // conversation directly instead of the list.
        handleIntent();
    }

    @Override
    public final void onBackPressed() {
        ConversationListFragment conversationListFragment = this.conversationsFragment;
        // Back only acts inside the list when the list fragment exists and is not hidden;
        // otherwise it returns to the default screen.
        if (conversationListFragment != null && !conversationListFragment.isHidden()) {
            // With search open, back collapses the search action view instead of leaving; an unset
            // searchItem throws UninitializedPropertyAccessException.
            if (conversationListFragment.searchActive) {
                ConversationListFragment conversationListFragment2 = this.conversationsFragment;
                if (conversationListFragment2 != null) {
                    MenuItem menuItem = conversationListFragment2.searchItem;
                    if (menuItem == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchItem");
                        throw null;
                    }
                    menuItem.collapseActionView();
                }
            } else if (this.exitPending) {
                // finish followed by moveTaskToBack closes the activity and sends its task to the
                // background.
                finish();
                moveTaskToBack(true);
            } else {
                // The toast helper is fetched with the application context from AppContext, which
                // must already be initialized or an exception is thrown.
                Context context = AppContext.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                ((ToastHelper) ToastHelper.HOLDER.getInstance(context)).showToast(R.string.main_exit);
                this.exitPending = true;
                // A second back press within two seconds leaves the app.
                new Handler().postDelayed(() -> exitPending = false, 2000L);
            }
        } else {
            showDefaultFragment();
        }
    }

    public final void handleIntent() {
        // The ENTITY extra must hold a ConversationModel parcel. The optional ENTITY_ID long is
        // passed on as a boxed Long, or as null when absent. No draft text is given.
        if (getIntent().hasExtra("com.eldebex.smsparser.cleversms.extra.ENTITY")) {
            Parcelable entity = getIntent().getParcelableExtra("com.eldebex.smsparser.cleversms.extra.ENTITY");
            Intrinsics.checkNotNull(entity);
            ConversationModel conversationModel = (ConversationModel) entity;
            showConversation(conversationModel, getIntent().hasExtra("com.eldebex.smsparser.cleversms.extra.ENTITY_ID") ? Long.valueOf(getIntent().getLongExtra("com.eldebex.smsparser.cleversms.extra.ENTITY_ID", 0L)) : null, null);
        } else {
            showDefaultFragment();
        }
    }

    public final void showConversationsFragment() {
        BaseFragment baseFragment = this.currentFragment;
        if (baseFragment != null) {
            // The overlay screen is removed, not hidden, so a later visit builds a new instance.
            getSupportFragmentManager().beginTransaction().remove(baseFragment).commitAllowingStateLoss();
        }
        Fragment listFragment = this.conversationsFragment;
        if (listFragment == null) {
            // A list dropped along with the cached conversations leaves the container first.
            for (Fragment dropped : getSupportFragmentManager().getFragments()) {
                if (dropped instanceof ConversationListFragment) {
                    getSupportFragmentManager().beginTransaction().remove(dropped).commitAllowingStateLoss();
                }
            }
            // The new list gets mainListener as its listener and conversationsListener as its
            // itemListener before it is added to the shared container.
            ConversationListFragment conversationListFragment = this.conversationsFragment = new ConversationListFragment();
            ActivityHost listener = this.mainListener;
            Intrinsics.checkNotNullParameter(listener, "listener");
            conversationListFragment.listener = listener;
            ConversationListFragment conversationListFragment2 = this.conversationsFragment;
            if (conversationListFragment2 != null) {
                ActivityHost itemListener = this.conversationsListener;
                Intrinsics.checkNotNullParameter(itemListener, "listener");
                conversationListFragment2.itemListener = itemListener;
            }
            ConversationListFragment conversationListFragment3 = this.conversationsFragment;
            if (conversationListFragment3 != null) {
                getSupportFragmentManager().beginTransaction().add(2131296386, conversationListFragment3).commitAllowingStateLoss();
            }
        } else {
            // An existing list is only shown again, so the same instance returns.
            getSupportFragmentManager().beginTransaction().show(listFragment).commitAllowingStateLoss();
        }
    }

    public final void showConversation(ConversationModel conversationModel, Long entityId, String text) {
        // The factory builds the conversation fragment from the model, an optional entity id and
        // optional text. It becomes currentFragment, so showing the list again removes it.
        ConversationFragment createFragment = ConversationFragmentFactory.createFragment(conversationModel, entityId, text);
        ActivityListener listener = this.detailListener;
        Intrinsics.checkNotNullParameter(listener, "listener");
        createFragment.listener = listener;
        this.currentFragment = createFragment;
        replaceFragment(createFragment);
    }

    /**
     * The list appears only when the SMS repository is enabled and SMS permissions are held;
     * otherwise a status fragment wired to statusHost is added.
     */
    public final void showDefaultFragment() {
        if (AppHelpersKt.getSmsSettings().isEnabled() && AppHelpersKt.hasSmsPermissions((PermissionHelper) PermissionHelper.HOLDER.getInstance(AppContext.getContext()))) {
            showConversationsFragment();
        } else {
            StatusFragment statusFragment = new StatusFragment();
            ActivityHost listener = this.statusHost;
            Intrinsics.checkNotNullParameter(listener, "listener");
            statusFragment.activityHost = listener;
            this.currentFragment = statusFragment;
            replaceFragment(statusFragment);
        }
    }

    /**
     * Used for every non-list screen: the list is hidden rather than removed, and the new fragment
     * is added in the same container. Like the other transactions here, it commits with
     * commitAllowingStateLoss, which is permitted even after the activity's state has been saved.
     */
    public final void replaceFragment(BaseFragment baseFragment) {
        Fragment listFragment = this.conversationsFragment;
        if (listFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(listFragment).commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction().add(2131296386, baseFragment).commitAllowingStateLoss();
    }

    /**
     * Opens the contact picker (new message) over the list, wired to contactPickerHost.
     */
    public final void showContactPicker() {
        ContactPickerFragment contactPickerFragment = new ContactPickerFragment();
        contactPickerFragment.host = this.contactPickerHost;
        this.currentFragment = contactPickerFragment;
        replaceFragment(contactPickerFragment);
    }

    /**
     * Leaves the current screen for the default one (the list, or the status screen).
     */
    public final void navigateBack() {
        showDefaultFragment();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 reruns handleIntent, so after the permission answer the requested
        // conversation opens, or the SMS-enabled and permission check behind the default screen is
        // made again.
        if (requestCode == 1) {
            handleIntent();
        }
    }
}
