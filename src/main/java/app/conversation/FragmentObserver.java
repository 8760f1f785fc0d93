/*
 * Observer that pushes newly loaded data into one of three screens, picked by kind. Conversation
 * pages go to the list adapter, search result pages go to the search adapter, and blacklist items
 * go into the blacklist fragment's item list. Each branch skips a missing adapter instead of
 * failing, and each requests a full redraw with notifyDataSetChanged once the data is in place.
 */
package app.conversation;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import app.blacklist.ui.BlacklistFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FragmentObserver implements Observer
{
    /**
     * 0 is the conversation list, 1 is search results and any other value is the blacklist. The
     * fragment must match the kind, or the cast fails.
     */
    public final int kind;
    public final BaseFragment fragment;
    
    public FragmentObserver(final BaseFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final int kind = this.kind;
        final BaseFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                final ConversationListFragment listFragment = (ConversationListFragment) fragment;
                final PagedList pagedResult = (PagedList) o;
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                Intrinsics.checkNotNullParameter(pagedResult, "t");
                final PagedListAdapter adapter = listFragment.adapter;
                if (adapter != null) {
                    // The new paged list is submitted first; notifyDataSetChanged then asks for
                    // every visible row to be rebound.
                    adapter.submitList(pagedResult);
                }
                final RecyclerView.Adapter adapter2 = listFragment.adapter;
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                return;
            }
            case 1: {
                final ConversationListFragment listFragment2 = (ConversationListFragment) fragment;
                final PagedList pagedResult2 = (PagedList) o;
                Intrinsics.checkNotNullParameter(listFragment2, "this$0");
                Intrinsics.checkNotNullParameter(pagedResult2, "t");
                // The adapter is read fresh on each delivery instead of being captured when the
                // observer was made.
                final PagedListAdapter searchAdapter = listFragment2.searchAdapter;
                // searchAdapter is nulled when search collapses, so pages that arrive after
                // that are ignored.
                if (searchAdapter != null) {
                    searchAdapter.submitList(pagedResult2);
                }
                final RecyclerView.Adapter searchAdapter2 = listFragment2.searchAdapter;
                if (searchAdapter2 != null) {
                    searchAdapter2.notifyDataSetChanged();
                }
                return;
            }
            default: {
                final BlacklistFragment blacklistFragment = (BlacklistFragment) fragment;
                final List items = (List) o;
                Intrinsics.checkNotNullParameter(blacklistFragment, "this$0");
                Intrinsics.checkNotNullParameter(items, "data");
                final ArrayList currentItems = blacklistFragment.items;
                // The fragment's list is refilled in place, so the field keeps the same ArrayList
                // object. An empty result leaves the list empty.
                currentItems.clear();
                currentItems.addAll(items);
                final RecyclerView.Adapter adapter3 = blacklistFragment.adapter;
                if (adapter3 != null) {
                    adapter3.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
