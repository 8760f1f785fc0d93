package app.input;

import app.action.ActionListener;
import app.backup.BlackListViewModel;
import app.blacklist.ui.BlacklistFragment;
import app.conversation.ConversationListFragment;
import app.conversation2.ConversationFragment;
import app.holder.ValueHolder;
import app.inputcompat.CommitContentListener;
import app.listener.RefreshListener;
import app.menu.MenuItemClickListener;
import app.runtime.Checks;
import app.ui.traversal.ApiClipBuilder;
import app.ui.traversal.ContentClipBuilder;
import app.ui.traversal.LegacyClipBuilder;
import app.ui.traversal.ViewContentHelper;

import app.databinding.ListLayoutBinding;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.SubscriptionInfo;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

/**
 * kind and target decide the handling. onRefresh casts target to BlacklistFragment for kind 4 and
 * to ConversationListFragment otherwise. commitContent needs a View, and onMenuItemClick needs a
 * ConversationFragment. A mismatched target throws ClassCastException.
 */
public final class ClickRouter implements RefreshListener, CommitContentListener, ActionListener, MenuItemClickListener {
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
                int i_bl = BlacklistFragment.initialIndex;
                Checks.checkNotNullParameter(blacklistFragment, "this$0");
                if (blacklistFragment.viewModel != null) {
                    BlackListViewModel.loadBlackLists().j(blacklistFragment.itemsObserver);
                    // Items and adapter are dropped after the reload request, so setupRecyclerView
                    // starts from an empty list.
                    blacklistFragment.items.clear();
                    blacklistFragment.adapter = null;
                    blacklistFragment.setupRecyclerView();
                    ListLayoutBinding listLayoutBinding = blacklistFragment.binding;
                    Checks.checkNotNull(listLayoutBinding);
                    listLayoutBinding.refreshLayout.setRefreshing(false);
                    return;
                }
                Checks.throwUninitializedProperty("viewModel");
                throw null;
            default:
                ConversationListFragment conversationListFragment = (ConversationListFragment) obj;
                int i_cl = ConversationListFragment.defaultFlags;
                Checks.checkNotNullParameter(conversationListFragment, "this$0");
                // The running load is stopped before a new one starts.
                conversationListFragment.stopConversationsLoad();
                conversationListFragment.startConversationsLoad();
                ListLayoutBinding listLayoutBinding2 = conversationListFragment.binding;
                Checks.checkNotNull(listLayoutBinding2);
                // The spinner is hidden as soon as the reload starts, not when it finishes.
                listLayoutBinding2.refreshLayout.setRefreshing(false);
                return;
        }
    }

    public final boolean commitContent(ValueHolder holder, int i, Bundle bundle) {
        ContentClipBuilder contentClipBuilder;
        Bundle bundle2;
        View view = (View) this.target;
        // From API 25, flag bit 1 asks for a read permission request on the content URI. If that
        // request fails, the content is refused.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                ((InputContent) holder.value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContent) holder.value).getContent();
            // The content info goes into a copy of the extras, so the caller's bundle is never
            // changed.
            if (bundle == null) {
                bundle2 = new Bundle();
            } else {
                bundle2 = new Bundle(bundle);
            }
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
            bundle = bundle2;
        }
        ClipData clipData = new ClipData(((InputContent) holder.value).getDescription(), new ClipData.Item(((InputContent) holder.value).getContentUri()));
        if (Build.VERSION.SDK_INT >= 31) {
            contentClipBuilder = new ApiClipBuilder(clipData, 2);
        } else {
            contentClipBuilder = new LegacyClipBuilder(clipData, 2);
        }
        contentClipBuilder.setLinkUri(((InputContent) holder.value).getLinkUri());
        contentClipBuilder.setExtras(bundle);
        // Only a null result counts as handled. Anything else returns false so the caller can fall
        // back.
        if (ViewContentHelper.performReceiveContent(view, contentClipBuilder.build()) == null) {
            return true;
        }
        return false;
    }

    @Override // app.menu.MenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ConversationFragment conversationFragment = (ConversationFragment) this.target;
        Checks.checkNotNullParameter(conversationFragment, "this$0");
        int itemId = menuItem.getItemId();
        // The menu item id is used as a position in subscriptions, so item ids must match list
        // indices.
        conversationFragment.showSimInfo(((SubscriptionInfo) conversationFragment.subscriptions.get(itemId)).getSubscriptionId());
        return true;
    }
}
