/*
 * Adapts a PageLoader or a RangeLoader to PositionalDataSource, passing each loader's result
 * straight to the paging callbacks. Constructing a wrapper installs a listener on the loader that
 * invalidates this wrapper, after which the factory can build a replacement.
 */
package messages.paging;

import sms.details.PageLoader;
import sms.details.RangeLoader;

import androidx.paging.PositionalDataSource;

public final class PagingSourceWrapper extends PositionalDataSource<Object> {
    // 0 when the source is a PageLoader, 1 when it is a RangeLoader
    public final int kind;
    public final Object source;

    public PagingSourceWrapper(PageLoader loader) {
        this.kind = 0;
        this.source = loader;
        // The assignment replaces the loader's previous listener, so notifications reach only the
        // newest wrapper.
        loader.listener = new PageSourceListener(this, 0);
    }

    @Override
    public final void loadInitial(LoadInitialParams params, LoadInitialCallback<Object> callback) {
        int startPosition = params.requestedStartPosition;
        int loadSize = params.requestedLoadSize;
        // kind is set once in the constructor and picks the cast; both branches make the same call
        // shape.
        switch (this.kind) {
            case 0:
                // The first load always reads from index 0, with startPosition + loadSize as the size.
                callback.onResult(((PageLoader) source).load(0, loadSize + startPosition), 0);
                break;
            default:
                callback.onResult(((RangeLoader) source).load(0, loadSize + startPosition), 0);
                break;
        }
    }

    @Override
    public final void loadRange(LoadRangeParams params, LoadRangeCallback<Object> callback) {
        int startPosition = params.startPosition;
        int loadSize = params.loadSize;
        switch (this.kind) {
            case 0:
                // Range loads pass the requested window unchanged, e.g. startPosition 60 and
                // loadSize 20 ask for load(60, 20).
                callback.onResult(((PageLoader) source).load(startPosition, loadSize));
                break;
            default:
                callback.onResult(((RangeLoader) source).load(startPosition, loadSize));
                break;
        }
    }

    public PagingSourceWrapper(RangeLoader loader) {
        this.kind = 1;
        this.source = loader;
        loader.listener = new PageSourceListener(this, 1);
    }
}
