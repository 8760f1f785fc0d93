package app.conversation;

import app.contacts.SearchResultAdapter;
import app.viewmodel.QueryHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both kinds do the same work: they pass the query to the search adapter and to the query holder.
 */
public final class ConversationUpdateTask implements Runnable
{
    public final int kind;
    public final ConversationListFragment fragment;
    public final String query;
    
    public ConversationUpdateTask(final ConversationListFragment fragment, final String query, final int kind) {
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
                final SearchResultAdapter selectionTracker = fragment.selectionTracker;
                // Either target is null when search is closed, and the query is then dropped for
                // that target.
                if (selectionTracker != null) {
                    selectionTracker.query = query;
                }
                // The adapter receives the query before the holder is updated.
                final QueryHolder contentHolder = fragment.contentHolder;
                if (contentHolder != null) {
                    contentHolder.setQuery(query);
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final SearchResultAdapter selectionTracker2 = fragment.selectionTracker;
                if (selectionTracker2 != null) {
                    selectionTracker2.query = query;
                }
                final QueryHolder contentHolder2 = fragment.contentHolder;
                if (contentHolder2 != null) {
                    contentHolder2.setQuery(query);
                }
                return;
            }
        }
    }
}
