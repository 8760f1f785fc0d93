/*
 * Pages SMS messages whose body contains the current query, newest first, into an in-memory list
 * that grows across loads. Both load callbacks go through loadMessages, which queries the SMS
 * provider only when the list is shorter than the requested end and excludes messages already
 * held. Each message gets contact id, name and photo from the conversation cache by thread id, and
 * the source claims the query holder's listener so it is invalidated on notification.
 */
package messages.paging;

import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;

import androidx.paging.PositionalDataSource;

import app.viewmodel.QueryHolder;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageSearchModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import sms.details.ConversationCache;

public final class MessagePagingSource extends PositionalDataSource<MessageSearchModel> {
    public final ConversationCache conversationHolder;
    public final Context context;
    public final ArrayList<MessageSearchModel> loadedMessages;
    public final QueryHolder queryHolder;

    public MessagePagingSource(Context context, QueryHolder queryHolder, ConversationCache conversationHolder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(queryHolder, "queryHolder");
        Intrinsics.checkNotNullParameter(conversationHolder, "conversationHolder");
        this.context = context;
        this.queryHolder = queryHolder;
        this.conversationHolder = conversationHolder;
        this.loadedMessages = new ArrayList<>();
        // Overwrites the holder's listener, so only the most recently built source is invalidated
        // when the holder notifies it.
        queryHolder.listener = new PageSourceListener(this, 1);
    }

    public final List<MessageSearchModel> loadMessages(int start, int count) {
        QueryHolder holder = this.queryHolder;
        String query = holder.query;
        // Messages are only searched for a non-empty query
        if (query != null && query.length() != 0) {
            // E.g. start 20 and count 20 give end 40; nothing is queried while 40 or more messages
            // are already held.
            int end = start + count;
            if (this.loadedMessages.size() < end) {
                Cursor cursor = null;
                try {
                    ArrayList<Long> ids = new ArrayList<>(this.loadedMessages.size());
                    for (MessageSearchModel message : this.loadedMessages) {
                        ids.add(Long.valueOf(message.getId()));
                    }
                    // Every loaded id is excluded, so each query picks up after the messages
                    // already held; with none loaded the list is "()".
                    String idList = CollectionsKt.joinToString(ids, ",", "(", ")", -1, "...", null);
                    cursor = this.context.getContentResolver().query(Telephony.Sms.CONTENT_URI,
                            new String[]{"_id", "thread_id", "sub_id", "address", "body", "type", "read", "date", "date_sent", "status"},
                            "_id NOT IN " + idList + " AND body LIKE ?",
                            new String[]{"%" + holder.query + "%"}, "date DESC");
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            MessageSearchModel messageSearchModel = new MessageSearchModel();
                            messageSearchModel.setId(cursor.getLong(0));
                            messageSearchModel.setThreadId(cursor.getLong(1));
                            messageSearchModel.setSubId(cursor.getInt(2));
                            String address = cursor.getString(3);
                            Intrinsics.checkNotNullExpressionValue(address, "getString(...)");
                            messageSearchModel.setAddress(address);
                            String body = cursor.getString(4);
                            Intrinsics.checkNotNullExpressionValue(body, "getString(...)");
                            messageSearchModel.setBody(body);
                            messageSearchModel.setType(cursor.getInt(5));
                            // Only a stored value of exactly 1 counts as read.
                            messageSearchModel.setRead(cursor.getInt(6) == 1);
                            messageSearchModel.setDate(cursor.getLong(7));
                            long dateSent = cursor.getLong(8);
                            // The two checks together keep only positive send times; zero or
                            // negative leaves the model's default.
                            if (dateSent >= 0L && dateSent != 0L) {
                                messageSearchModel.setDateSent(dateSent);
                            }
                            messageSearchModel.setStatus(cursor.getInt(9));
                            // With no cached conversation for the thread, contact id, name and
                            // photo stay at their defaults.
                            ConversationModel conversation = this.conversationHolder.findConversationByThreadId(messageSearchModel.getThreadId());
                            if (conversation != null) {
                                messageSearchModel.setContactId(conversation.getContactId());
                                messageSearchModel.setName(conversation.getName());
                                messageSearchModel.setPhoto(conversation.getPhoto());
                            }
                            // The loop stops once more than end messages are held, so one row
                            // beyond end is read, e.g. end 40 stops at 41.
                            this.loadedMessages.add(messageSearchModel);
                        } while (this.loadedMessages.size() <= end && cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Errors are printed, not thrown, and the rows read so far are kept.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        // With an empty query nothing is read, so a fresh source returns an empty list; otherwise
        // the slice may be shorter than count.
        return CollectionsKt.take(CollectionsKt.drop(this.loadedMessages, start), count);
    }

    @Override
    public final void loadInitial(LoadInitialParams params, LoadInitialCallback<MessageSearchModel> callback) {
        // As with contacts, the first load reads from position 0 for requestedStartPosition +
        // requestedLoadSize items and reports position 0.
        callback.onResult(loadMessages(0, params.requestedLoadSize + params.requestedStartPosition), 0);
    }

    @Override
    public final void loadRange(LoadRangeParams params, LoadRangeCallback<MessageSearchModel> callback) {
        callback.onResult(loadMessages(params.startPosition, params.loadSize));
    }
}
