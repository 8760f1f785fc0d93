/*
 * Runnable for a ConversationFragment with two modes. Mode 0 builds the paged message list over
 * the fragment's current source and sends every page to a ConversationStateObserver in its page
 * mode. Any other mode ends action mode, releases the adapter and calls loadMessages. The source
 * must be set before a mode 0 run, or the run throws.
 */
package app.conversation2;

import kotlin.jvm.internal.Intrinsics;

import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import messages.paging.PagingSourceFactory;
import sms.details.MessageSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Background task launcher (pagination, data load).
public final class ConversationTaskRunnable implements Runnable {
    public final int mode;
    public final ConversationFragment fragment;
    // One fetch thread for every run, so reloads add no threads.
    private static final ExecutorService FETCH_EXECUTOR = Executors.newSingleThreadExecutor();

    public ConversationTaskRunnable(ConversationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ConversationFragment conversationFragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                    MessageSource messageSource = conversationFragment.source;
                    if (messageSource == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("source");
                        throw null;
                    }
                    PagingSourceFactory pagingSourceFactory = new PagingSourceFactory(messageSource);
                    // Pages hold 10 messages and the first load 20; the next page is fetched
                    // within 10 items of the end, and placeholders are off, so the adapter only
                    // sees loaded messages.
                    PagedList.Config pagingConfig = new PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(10).setInitialLoadSizeHint(20).setEnablePlaceholders(false).build();
                    // Every run in mode 0 fetches on the one shared thread, so page loads run one at
                    // a time, in order.
                    ExecutorService newSingleThreadExecutor = FETCH_EXECUTOR;
                    Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor, "newSingleThreadExecutor(...)");
                    // The stream is tied to the current view lifecycle; observer mode 1 falls into
                    // the page branch of ConversationStateObserver.
                    new LivePagedListBuilder(pagingSourceFactory, pagingConfig).setFetchExecutor(newSingleThreadExecutor)
                            .build().observe(conversationFragment.getViewLifecycleOwner(), new ConversationStateObserver(conversationFragment, 1));
                    return;
                }
            default:
                // The action mode ends and the old adapter is released before loadMessages sets
                // the list up again.
                Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                conversationFragment.finishActionMode();
                conversationFragment.releaseAdapter();
                conversationFragment.loadMessages();
                return;
        }
    }
}
