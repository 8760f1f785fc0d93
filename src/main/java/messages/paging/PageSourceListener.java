package messages.paging;

import androidx.paging.PositionalDataSource;

import sms.details.SourceChangeListener;

/**
 * kind 0 comes from contact and page sources; kind 1 comes from message and range sources.
 */
public final class PageSourceListener implements QueryChangeListener, SourceChangeListener {
    public final int kind;
    public final PositionalDataSource source;

    public PageSourceListener(PositionalDataSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    // A changed query or changed data makes the paged list load again from a new source.
    @Override
    public final void onQueryChanged() {
        this.source.invalidate();
    }

    @Override
    public final void onSourceChanged() {
        this.source.invalidate();
    }
}
