/*
 * Routes three kinds of UI callback (a swipe-to-refresh, content committed by an input method, and
 * a popup-menu pick) to the fragment or view held in target, with kind choosing the branch. Both
 * fields are fixed at construction and read on every callback. onCommitContent is reached through
 * ContentInputConnection.commitContent, and its false result lets that wrapper fall back to the
 * wrapped connection.
 */
package app.input;

import app.backup.BlackListViewModel;
import app.blacklist.ui.BlacklistFragment;
import app.conversation.ConversationListFragment;
import app.conversation2.ContactPickerFragment;
import app.conversation2.ConversationFragment;

import app.databinding.ListLayoutBinding;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.SubscriptionInfo;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind and target decide the handling. onRefresh casts target to BlacklistFragment for kind 4 and
 * to ConversationListFragment otherwise. onCommitContent needs a View, and onMenuItemClick needs a
 * ContactPickerFragment for kind 7 and a ConversationFragment otherwise. A mismatched target throws ClassCastException.
 */
public final class ClickRouter implements SwipeRefreshLayout.OnRefreshListener, InputConnectionCompat.OnCommitContentListener, PopupMenu.OnMenuItemClickListener {
    /**
     * onRefresh tests kind only for 4 and onMenuItemClick only for 7; any other value takes their
     * default branch, and onCommitContent ignores kind.
     */
    public final int kind;
    public final Object target;

    public ClickRouter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onRefresh() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 4:
                BlacklistFragment blacklistFragment = (BlacklistFragment) obj;
                Intrinsics.checkNotNullParameter(blacklistFragment, "this$0");
                if (blacklistFragment.viewModel != null) {
                    // The observer is detached before the item list is cleared and the adapter
                    // dropped, and setupRecyclerView then runs against that empty state; the
                    // refresh spinner is stopped last.
                    blacklistFragment.viewModel.blackLists.removeObserver(blacklistFragment.itemsObserver);
                    blacklistFragment.items.clear();
                    blacklistFragment.adapter = null;
                    blacklistFragment.setupRecyclerView();
                    ListLayoutBinding listLayoutBinding = blacklistFragment.binding;
                    Intrinsics.checkNotNull(listLayoutBinding);
                    listLayoutBinding.swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // A null viewModel makes this call throw, so the following throw statement is
                // never reached.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            default:
                ConversationListFragment conversationListFragment = (ConversationListFragment) obj;
                Intrinsics.checkNotNullParameter(conversationListFragment, "this$0");
                // The running load is stopped before a new one starts, so a refresh restarts
                // loading instead of adding a second load.
                conversationListFragment.stopConversationsLoad();
                conversationListFragment.startConversationsLoad();
                ListLayoutBinding listLayoutBinding2 = conversationListFragment.binding;
                Intrinsics.checkNotNull(listLayoutBinding2);
                listLayoutBinding2.swipeRefreshLayout.setRefreshing(false);
                return;
        }
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat holder, int i, Bundle bundle) {
        Bundle bundle2;
        View view = (View) this.target;
        // Only on API 25 and later, and only when bit 1 of the flags is set, is permission
        // requested and the raw content info added to the extras; a failed request rejects the
        // content with false.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                holder.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) holder.unwrap();
            if (bundle == null) {
                bundle2 = new Bundle();
            } else {
                // The caller's bundle is copied, not changed, before the extra is added.
                bundle2 = new Bundle(bundle);
            }
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
            bundle = bundle2;
        }
        ClipData clipData = new ClipData(holder.getDescription(), new ClipData.Item(holder.getContentUri()));
        ContentInfoCompat.Builder contentClipBuilder = new ContentInfoCompat.Builder(clipData, 2);
        contentClipBuilder.setLinkUri(holder.getLinkUri());
        contentClipBuilder.setExtras(bundle);
        // performReceiveContent returns whatever the view did not consume, so null means the view
        // took all of it.
        if (ViewCompat.performReceiveContent(view, contentClipBuilder.build()) == null) {
            return true;
        }
        return false;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Kind 7: the SIM picker of the contact picker.
        if (this.kind == 7) {
            ContactPickerFragment contactPickerFragment = (ContactPickerFragment) this.target;
            // The menu item id is used as an index into subscriptions, so item id 0 picks the
            // first subscription.
            contactPickerFragment.updateSimIndicator(((SubscriptionInfo) contactPickerFragment.subscriptions.get(menuItem.getItemId())).getSubscriptionId());
            return true;
        }
        ConversationFragment conversationFragment = (ConversationFragment) this.target;
        Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
        int itemId = menuItem.getItemId();
        // As in the kind-7 branch, the item id must be a valid index into this fragment's
        // subscriptions.
        conversationFragment.showSimInfo(((SubscriptionInfo) conversationFragment.subscriptions.get(itemId)).getSubscriptionId());
        return true;
    }
}
