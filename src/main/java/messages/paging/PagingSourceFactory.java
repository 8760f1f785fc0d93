package messages.paging;

import J.k_2;

import sms.details.PageLoader;
import sms.details.RangeLoader;

import app.flow.o_2;

public final class PagingSourceFactory extends e.b_2 {
    // 0 when the source is a PageLoader, 1 when it is a RangeLoader
    public final int kind;
    public final k_2 source;

    public PagingSourceFactory(PageLoader loader) {
        this.kind = 0;
        this.source = loader;
    }

    @Override
    public final o_2 n() {
        // Every call makes a new wrapper. That wrapper takes over the loader's listener from any
        // earlier wrapper.
        int kind = this.kind;
        k_2 source = this.source;
        switch (kind) {
            case 0:
                return new PagingSourceWrapper((PageLoader) source);
            default:
                return new PagingSourceWrapper((RangeLoader) source);
        }
    }

    public PagingSourceFactory(RangeLoader loader) {
        this.kind = 1;
        this.source = loader;
    }
}
