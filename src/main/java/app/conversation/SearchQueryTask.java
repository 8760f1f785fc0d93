/*
 * Runnable that applies a search text to the conversation list's open search. The search adapter
 * keeps the text, and the query holder, which search paging reads from, receives it. Both kinds
 * take the same steps; FragmentCallback uses 0 for typed changes and 1 for submits.
 */
package app.conversation;

import app.contacts.SearchResultAdapter;
import app.viewmodel.QueryHolder;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQueryTask implements Runnable
{
    public final int kind;
    public final ConversationListFragment fragment;
    /**
     * Can be any text the search field reports, including an empty one.
     */
    public final String query;
    
    public SearchQueryTask(final ConversationListFragment fragment, final String query, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.query = query;
    }
    
    @Override
    public final void run() {
        final int kind = this.kind;
        final String query = this.query;
        final ConversationListFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final SearchResultAdapter searchAdapter = fragment.searchAdapter;
                // Each target is null-checked, so a text that arrives while search is closed
                // changes nothing.
                if (searchAdapter != null) {
                    searchAdapter.query = query;
                }
                final QueryHolder searchQuery = fragment.searchQuery;
                if (searchQuery != null) {
                    searchQuery.setQuery(query);
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final SearchResultAdapter searchAdapter2 = fragment.searchAdapter;
                if (searchAdapter2 != null) {
                    searchAdapter2.query = query;
                }
                final QueryHolder searchQuery2 = fragment.searchQuery;
                if (searchQuery2 != null) {
                    searchQuery2.setQuery(query);
                }
                return;
            }
        }
    }
}
