/*
 * Builds a PagingSourceWrapper around one stored loader each time the paging library asks; kind,
 * fixed by which constructor ran, decides whether create casts the stored object to PageLoader or
 * RangeLoader.
 */
package messages.paging;

import sms.details.PageLoader;
import sms.details.RangeLoader;

import androidx.paging.DataSource;

public final class PagingSourceFactory extends DataSource.Factory<Integer, Object> {
    // 0 when the source is a PageLoader, 1 when it is a RangeLoader
    public final int kind;
    public final Object source;

    public PagingSourceFactory(PageLoader loader) {
        this.kind = 0;
        this.source = loader;
    }

    @Override
    public final DataSource<Integer, Object> create() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return new PagingSourceWrapper((PageLoader) source);
            default:
                // Any kind other than 0 reaches this cast; the constructors only ever set 0 or 1.
                return new PagingSourceWrapper((RangeLoader) source);
        }
    }

    public PagingSourceFactory(RangeLoader loader) {
        this.kind = 1;
        this.source = loader;
    }
}
