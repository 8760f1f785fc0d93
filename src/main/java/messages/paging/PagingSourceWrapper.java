package messages.paging;

import J.k_2;

import L.s_2;

import sms.details.PageLoader;
import sms.details.RangeLoader;

import app.flow.e0_2;
import app.flow.f0_2;
import app.flow.g0_2;
import app.flow.h0_2;

public final class PagingSourceWrapper extends h0_2 {
    // 0 when the source is a PageLoader, 1 when it is a RangeLoader
    public final int kind;
    /**
     * Cast back to PageLoader or RangeLoader according to kind.
     */
    public final k_2 source;

    public PagingSourceWrapper(PageLoader loader) {
        this.kind = 0;
        this.source = loader;
        // Replaces any listener already on the loader, so it points at this wrapper.
        loader.listener = new PageSourceListener(this, 0);
    }

    @Override
    public final void c(e0_2 params, f0_2 callback) {
        int first = params.a;
        int second = params.b;
        switch (this.kind) {
            case 0:
                // The first load always reads from index 0, with a + b as the size.
                callback.a(((PageLoader) source).load(0, second + first));
                break;
            default:
                callback.a(((RangeLoader) source).load(0, second + first));
                break;
        }
    }

    @Override
    public final void d(s_2 params, g0_2 callback) {
        int first = params.a;
        int second = params.b;
        switch (this.kind) {
            case 0:
                // Later loads pass position and size straight through to the loader.
                callback.a(((PageLoader) source).load(first, second));
                break;
            default:
                callback.a(((RangeLoader) source).load(first, second));
                break;
        }
    }

    public PagingSourceWrapper(RangeLoader loader) {
        this.kind = 1;
        this.source = loader;
        // The same takeover of the loader's listener as the PageLoader constructor, here with kind
        // 1.
        loader.listener = new PageSourceListener(this, 1);
    }
}
