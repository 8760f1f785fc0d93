/*
 * Switches the conversation list between its normal content and message search as the search
 * action view opens or closes. Expanding stops the conversation load, installs a new
 * SearchResultAdapter on the recycler view and starts search paging through ConversationLoadTask
 * kind 1. Collapsing drops the adapter, cache and query that search created and starts the
 * conversation load again. Both callbacks return true, so the action view is allowed to expand and
 * collapse.
 */
package app.conversation;

import android.content.Context;
import android.view.MenuItem;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.core.view.EmptyRecyclerView;

import app.contacts.SearchResultAdapter;
import diff.DiffCallback;

import kotlin.jvm.internal.Intrinsics;

import sms.details.ConversationCache;

public final class SearchExpandListener implements MenuItem.OnActionExpandListener
{
    public final ConversationListFragment fragment;
    
    public SearchExpandListener(final ConversationListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final boolean onMenuItemActionCollapse(final MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "p0");
        final ConversationListFragment fragment = this.fragment;
        fragment.searchActive = false;
        // The adapter is nulled before anything else is torn down, so FragmentObserver kind 1
        // ignores any pages still arriving.
        fragment.searchAdapter = null;
        final ConversationCache searchConversations = fragment.searchConversations;
        if (searchConversations != null) {
            // The cache's list is emptied before the reference is dropped. Afterwards
            // searchConversations and searchQuery are both null while search stays closed.
            searchConversations.conversations.clear();
        }
        fragment.searchConversations = null;
        fragment.searchQuery = null;
        fragment.startConversationsLoad();
        return true;
    }
    
    @Override
    public final boolean onMenuItemActionExpand(final MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "p0");
        final ConversationListFragment fragment = this.fragment;
        fragment.searchActive = true;
        fragment.stopConversationsLoad();
        // The recycler view is set up with the empty-search message before the search adapter is
        // placed on it.
        fragment.setupRecyclerView(R.string.empty_search_result, false);
        final Context context = fragment.requireContext();
        final DiffCallback options = new DiffCallback(3);
        final SearchResultHandler resultHandler = fragment.resultHandler;
        final SearchResultAdapter searchAdapter = fragment.searchAdapter = new SearchResultAdapter(context, resultHandler, options);
        final EmptyRecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView.setAdapter(searchAdapter);
        final EmptyRecyclerView recyclerView2 = fragment.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // ConversationLoadTask kind 1 creates the query holder and cache. Until it runs,
        // searchQuery is still null and query changes only reach the adapter.
        recyclerView2.refreshData(new ConversationLoadTask(fragment, 1));
        return true;
    }
}
