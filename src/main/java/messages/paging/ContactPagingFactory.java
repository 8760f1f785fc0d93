package messages.paging;

import F0.l_2;

import android.content.Context;

import app.flow.o_2;

public final class ContactPagingFactory extends e.b_2 {
    public final Context context;
    public final l_2 queryHolder;

    public ContactPagingFactory(Context context, l_2 queryHolder) {
        this.context = context;
        this.queryHolder = queryHolder;
    }

    @Override
    public final o_2 n() {
        // Every call builds a fresh source over the same context and query holder. The new source
        // takes over the holder's listener.
        return new ContactPagingSource(this.context, this.queryHolder);
    }
}
