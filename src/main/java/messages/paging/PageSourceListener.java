package messages.paging;

import app.flow.h0_2;

import sms.details.SourceChangeListener;

/**
 * kind 0 comes from contact and page sources; kind 1 comes from message and range sources.
 */
public final class PageSourceListener implements QueryChangeListener, SourceChangeListener {
    public final int kind;
    public final h0_2 source;

    public PageSourceListener(h0_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
