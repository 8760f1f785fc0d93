package app.conversation2;

import app.flow.C_2;
import app.flow.M_2;
import app.flow.k0_2;

import messages.paging.PagingSourceFactory;
import sms.details.MessageSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import m2.Q_2;

// Background task launcher (pagination, data load).
public final class ConversationTaskRunnable implements Runnable {
    /**
     * 0 builds and observes the paged message list. Any other value resets the list: action mode,
     * adapter, then reload.
     */
    public final int mode;
    public final ConversationFragment fragment;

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
                    int defaultMode = ConversationFragment.DEFAULT_MODE;
                    f2.i_2.i(conversationFragment, "this$0");
                    // source must be set before this runs, otherwise it throws.
                    MessageSource messageSource = conversationFragment.source;
                    if (messageSource == null) {
                        f2.i_2.w("source");
                        throw null;
                    }
                    PagingSourceFactory pagingSourceFactory = new PagingSourceFactory(messageSource);
                    M_2 pagingConfig = new M_2(10, 10, 20, false);
                    l.a_2 ioExecutor = l.b_2.e;
                    new Q_2(ioExecutor);
                    // Each run in mode 0 creates its own single-thread executor. The data source
                    // and the holder share it, so page loads run one at a time, in order.
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    f2.i_2.h(newSingleThreadExecutor, "newSingleThreadExecutor(...)");
                    Q_2 executorDispatcher = new Q_2(newSingleThreadExecutor);
                    c0.k_2 pagedDataSource = new c0.k_2(executorDispatcher, 0, pagingSourceFactory);
                    k0_2 pagedSourceHolder = new k0_2(executorDispatcher, pagedDataSource);
                    l.a_2 mainExecutor = l.b_2.d;
                    Q_2 mainDispatcher = new Q_2(mainExecutor);
                    // Each result goes to ConversationStateObserver in mode 1, which passes it to
                    // the adapter.
                    new C_2(pagingConfig, pagedSourceHolder, mainDispatcher, executorDispatcher)
                            .e(conversationFragment.u(), new ConversationStateObserver(conversationFragment, 1));
                    return;
                }
            default:
                // Same sequence as MessageSelectionTask mode 1, without the toast.
                f2.i_2.i(conversationFragment, "this$0");
                conversationFragment.finishActionMode();
                conversationFragment.releaseAdapter();
                conversationFragment.loadMessages();
                return;
        }
    }
}
