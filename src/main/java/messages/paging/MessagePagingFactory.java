/*
 * Creates a new MessagePagingSource whenever the paging library asks, passing the same context,
 * query holder and conversation cache to each, so a fresh source starts with an empty message list
 * while conversation lookups stay shared.
 */
package messages.paging;

import app.viewmodel.QueryHolder;

import android.content.Context;

import androidx.paging.DataSource;

import com.eldebex.smsparser.cleversms.model.MessageSearchModel;

import sms.details.ConversationCache;

public final class MessagePagingFactory extends DataSource.Factory<Integer, MessageSearchModel> {
    public final ConversationCache conversationHolder;
    public final Context context;
    public final QueryHolder queryHolder;

    public MessagePagingFactory(Context context, QueryHolder queryHolder, ConversationCache conversationHolder) {
        this.context = context;
        this.queryHolder = queryHolder;
        this.conversationHolder = conversationHolder;
    }

    @Override
    public final DataSource<Integer, MessageSearchModel> create() {
        return new MessagePagingSource(this.context, this.queryHolder, this.conversationHolder);
    }
}
