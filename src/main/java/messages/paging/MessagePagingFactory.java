package messages.paging;

import F0.l_2;

import android.content.Context;

import app.flow.o_2;

import app.blacklist.TypedArrayWrapper;

public final class MessagePagingFactory extends e.b_2 {
    public final TypedArrayWrapper conversationHolder;
    public final Context context;
    public final l_2 queryHolder;

    public MessagePagingFactory(Context context, l_2 queryHolder, TypedArrayWrapper conversationHolder) {
        this.context = context;
        this.queryHolder = queryHolder;
        this.conversationHolder = conversationHolder;
    }

    @Override
    public final o_2 n() {
        // Every call creates a new source that takes over the query holder's listener. All sources
        // share the same conversation holder.
        return new MessagePagingSource(this.context, this.queryHolder, this.conversationHolder);
    }
}
