/*
 * Runnable that starts or restarts one of the conversation list's paged loads, chosen by kind.
 * Kind 0 builds a LiveData paged list of conversations. Kind 1 first creates the query holder and
 * conversation cache that search uses, then builds a paged list of message search results. Both
 * fetch their pages on one shared thread and deliver them through the FragmentObserver of the same
 * kind. Any other kind reloads the conversations and then stops and starts the load again.
 */
package app.conversation;

import android.content.Context;

import app.source.ConversationsSource;
import app.viewmodel.QueryHolder;

import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messages.paging.MessagePagingFactory;
import messages.paging.PagingSourceFactory;

import sms.details.ConversationCache;

public final class ConversationLoadTask implements Runnable
{
    // One fetch thread for every run, so reloads and searches add no threads.
    private static final ExecutorService FETCH_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * 0 builds conversation pages, 1 builds search pages, and any other value reloads and restarts
     * the conversation load.
     */
    public final int kind;
    public final ConversationListFragment fragment;
    
    public ConversationLoadTask(final ConversationListFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        final int kind = this.kind;
        final ConversationListFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final ConversationsSource conversationsSource = fragment.conversationsSource;
                if (conversationsSource == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("conversationsSource");
                    throw null;
                }
                final PagingSourceFactory pagingSourceFactory = new PagingSourceFactory(conversationsSource);
                // Pages hold 5 items with a prefetch distance of 10, so another page is requested
                // once the user is within 10 items (two pages) of the loaded end. Without
                // placeholders the list size only grows as pages arrive.
                final PagedList.Config pagingOptions = new PagedList.Config.Builder().setPageSize(5).setPrefetchDistance(10).setInitialLoadSizeHint(5).setEnablePlaceholders(false).build();
                // Pages are fetched on the shared fetch thread, and results are handed over on the
                // main thread.
                final ExecutorService newSingleThreadExecutor = FETCH_EXECUTOR;
                Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor, "newSingleThreadExecutor(...)");
                // The LiveData is observed with the fragment as lifecycle owner. FragmentObserver
                // kind 0 therefore receives lists only while the fragment is started and is
                // removed when the fragment is destroyed.
                new LivePagedListBuilder(pagingSourceFactory, pagingOptions).setFetchExecutor(newSingleThreadExecutor).build().observe(fragment, new FragmentObserver(fragment, 0));
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A fresh query holder and cache are stored on the fragment before paging is
                // built. SearchQueryTask later writes into this holder, and SearchResultHandler
                // looks thread ids up in this cache.
                fragment.searchQuery = new QueryHolder();
                final Context context = fragment.requireContext();
                final ConversationCache searchConversations = new ConversationCache(context);
                fragment.searchConversations = searchConversations;
                final Context context2 = fragment.requireContext();
                final QueryHolder searchQuery = fragment.searchQuery;
                Intrinsics.checkNotNull(searchQuery);
                final ConversationCache searchConversations2 = fragment.searchConversations;
                Intrinsics.checkNotNull(searchConversations2);
                final MessagePagingFactory messagePagingFactory = new MessagePagingFactory(context2, searchQuery, searchConversations2);
                // Search pages hold 20 items, with the same prefetch distance of 10 and an initial
                // load of one page.
                final PagedList.Config pagingOptions2 = new PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(10).setInitialLoadSizeHint(20).setEnablePlaceholders(false).build();
                final ExecutorService newSingleThreadExecutor2 = FETCH_EXECUTOR;
                Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor2, "newSingleThreadExecutor(...)");
                new LivePagedListBuilder(messagePagingFactory, pagingOptions2).setFetchExecutor(newSingleThreadExecutor2).build().observe(fragment, new FragmentObserver(fragment, 1));
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The reload comes first; the running load is then stopped before a new one is
                // started.
                fragment.reloadConversations();
                fragment.stopConversationsLoad();
                fragment.startConversationsLoad();
                return;
            }
        }
    }
}
