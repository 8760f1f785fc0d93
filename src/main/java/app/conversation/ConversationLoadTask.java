package app.conversation;

import android.content.Context;

import app.source.ConversationsSource;
import app.viewmodel.QueryHolder;

import app.flow.C_2;
import app.flow.M_2;
import app.flow.k0_2;

import f2.i_2;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import m2.Q_2;

import messages.paging.MessagePagingFactory;
import messages.paging.PagingSourceFactory;

import sms.details.ConversationCache;

/**
 * The value of kind selects the work. Kind 0 builds the paged conversation list, kind 1 builds
 * paged search results, and any other value reloads and restarts loading.
 */
public final class ConversationLoadTask implements Runnable
{
    public final int kind;
    public final ConversationListFragment fragment;
    
    public ConversationLoadTask(final ConversationListFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        final l.a_2 mainExecutor = l.b_2.d;
        final l.a_2 ioExecutor = l.b_2.e;
        final int kind = this.kind;
        final ConversationListFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                i_2.i(fragment, "this$0");
                final ConversationsSource conversationsSource = fragment.conversationsSource;
                if (conversationsSource == null) {
                    i_2.w("conversationsSource");
                    throw null;
                }
                final PagingSourceFactory pagingSourceFactory = new PagingSourceFactory(conversationsSource);
                // Kind 0 uses smaller paging numbers (5, 10, 5) than search does (20, 10, 20).
                final M_2 pagingOptions = new M_2(5, 10, 5, false);
                new Q_2(ioExecutor);
                // Every run creates a new single-thread executor. The source factory and the
                // provider share it as their dispatcher, and results are handed over through the
                // main executor.
                final ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                i_2.h(newSingleThreadExecutor, "newSingleThreadExecutor(...)");
                final Q_2 dispatcher = new Q_2(newSingleThreadExecutor);
                final c0.k_2 sourceFactory = new c0.k_2(dispatcher, 0, pagingSourceFactory);
                final k0_2 sourceProvider = new k0_2(dispatcher, sourceFactory);
                final Q_2 mainDispatcher = new Q_2(mainExecutor);
                // Pages go to FragmentObserver kind 0, which updates the list adapter.
                new C_2(pagingOptions, sourceProvider, mainDispatcher, dispatcher).e(fragment, new FragmentObserver(fragment, 0));
                return;
            }
            case 1: {
                i_2.i(fragment, "this$0");
                // Search state is rebuilt fresh on each run, starting with an empty cachedValue.
                // SearchExpandListener clears these fields again on collapse.
                fragment.contentHolder = new QueryHolder();
                final Context context = fragment.X();
                final ConversationCache selectionState = new ConversationCache(context);
                fragment.selectionState = selectionState;
                final Context context2 = fragment.X();
                final QueryHolder contentHolder = fragment.contentHolder;
                i_2.f(contentHolder);
                final ConversationCache selectionState2 = fragment.selectionState;
                i_2.f(selectionState2);
                final MessagePagingFactory messagePagingFactory = new MessagePagingFactory(context2, contentHolder, selectionState2);
                final M_2 pagingOptions2 = new M_2(20, 10, 20, false);
                new Q_2(ioExecutor);
                final ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
                i_2.h(newSingleThreadExecutor2, "newSingleThreadExecutor(...)");
                final Q_2 dispatcher2 = new Q_2(newSingleThreadExecutor2);
                final c0.k_2 sourceFactory2 = new c0.k_2(dispatcher2, 0, messagePagingFactory);
                final k0_2 sourceProvider2 = new k0_2(dispatcher2, sourceFactory2);
                final Q_2 mainDispatcher2 = new Q_2(mainExecutor);
                // Pages go to FragmentObserver kind 1, which updates the search adapter.
                new C_2(pagingOptions2, sourceProvider2, mainDispatcher2, dispatcher2).e(fragment, new FragmentObserver(fragment, 1));
                return;
            }
            default: {
                i_2.i(fragment, "this$0");
                // ActionModeCallback uses this branch (kind 2) as the completion step after
                // deleting conversations. The order is reload, then stop, then start loading
                // again.
                fragment.reloadConversations();
                fragment.stopConversationsLoad();
                fragment.startConversationsLoad();
                return;
            }
        }
    }
}
