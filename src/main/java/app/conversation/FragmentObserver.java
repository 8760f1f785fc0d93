package app.conversation;

import androidx.lifecycle.Observer;

import base.BaseFragment;
import app.blacklist.ui.BlacklistFragment;

import app.flow.Q_2;
import app.flow.T_2;

import f2.i_2;

import g0.X_2;

import java.util.ArrayList;
import java.util.List;

/**
 * LiveData observer whose kind picks the target. Kind 0 is the conversation adapter, kind 1 is the
 * search adapter, and any other value is the blacklist list.
 */
public final class FragmentObserver implements Observer
{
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
                final Q_2 pagedResult = (Q_2) o;
                i_2.i(listFragment, "this$0");
                i_2.i(pagedResult, "t");
                final T_2 adapter = listFragment.adapter;
                // The adapter may not exist yet; the page is then dropped without an error.
                if (adapter != null) {
                    adapter.k(pagedResult);
                }
                final X_2 adapter2 = listFragment.adapter;
                if (adapter2 != null) {
                    adapter2.d();
                }
                return;
            }
            case 1: {
                final ConversationListFragment listFragment2 = (ConversationListFragment) fragment;
                final Q_2 pagedResult2 = (Q_2) o;
                i_2.i(listFragment2, "this$0");
                i_2.i(pagedResult2, "t");
                final T_2 selectionTracker = listFragment2.selectionTracker;
                // selectionTracker is nulled when search collapses, so pages that arrive after
                // that are ignored.
                if (selectionTracker != null) {
                    selectionTracker.k(pagedResult2);
                }
                final X_2 selectionTracker2 = listFragment2.selectionTracker;
                if (selectionTracker2 != null) {
                    selectionTracker2.d();
                }
                return;
            }
            default: {
                final BlacklistFragment blacklistFragment = (BlacklistFragment) fragment;
                final List items = (List) o;
                i_2.i(blacklistFragment, "this$0");
                i_2.i(items, "data");
                final ArrayList currentItems = blacklistFragment.items;
                // The list is cleared and refilled rather than replaced, so anything holding
                // blacklistFragment.items sees the new data.
                currentItems.clear();
                currentItems.addAll(items);
                final X_2 adapter3 = blacklistFragment.adapter;
                if (adapter3 != null) {
                    adapter3.d();
                }
                return;
            }
        }
    }
}
