package app.conversation;

import base.BaseFragment;

import androidx.appcompat.widget.SearchView;

import app.conversation2.ContactPickerFragment;
import app.viewmodel.QueryHolder;

/**
 * Query listener of a search field. Kind 0 is the conversation list's message search, kind 1 the
 * contact picker's filter; each new text goes to the query its paged source filters by.
 */
public final class FragmentCallback implements SearchView.OnQueryTextListener
{
    public final int kind;
    public final BaseFragment fragment;
    
    public FragmentCallback(final BaseFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextChange(final String newText) {
        setQuery(newText, 0);
        return true;
    }

    // Returns false so that the search field still hides the keyboard.
    @Override
    public final boolean onQueryTextSubmit(final String query) {
        setQuery(query, 1);
        return false;
    }

    public final void setQuery(final String query, final int taskKind) {
        if (this.kind == 0) {
            new SearchQueryTask((ConversationListFragment) this.fragment, query, taskKind).run();
            return;
        }
        // The picker's query holder exists only once its contact list is built.
        final QueryHolder queryHolder = ((ContactPickerFragment) this.fragment).queryHolder;
        if (queryHolder != null) {
            queryHolder.setQuery(query);
        }
    }
}
