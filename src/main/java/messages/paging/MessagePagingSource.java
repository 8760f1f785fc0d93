package messages.paging;

import F0.l_2;

import L.s_2;

import W1.k_2;

import app.blacklist.TypedArrayWrapper;

import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;

import app.flow.e0_2;
import app.flow.f0_2;
import app.flow.g0_2;
import app.flow.h0_2;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageSearchModel;

import f2.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS search results, cached in loadedMessages newest first and kept across loads.
 */
public final class MessagePagingSource extends h0_2 {
    public final TypedArrayWrapper conversationHolder;
    public final Context context;
    public final ArrayList<MessageSearchModel> loadedMessages;
    public final l_2 queryHolder;

    public MessagePagingSource(Context context, l_2 queryHolder, TypedArrayWrapper conversationHolder) {
        super(1);
        i_2.i(context, "context");
        i_2.i(queryHolder, "queryHolder");
        i_2.i(conversationHolder, "conversationHolder");
        this.context = context;
        this.queryHolder = queryHolder;
        this.conversationHolder = conversationHolder;
        this.loadedMessages = new ArrayList<>();
        // Replaces any listener an earlier source set on the same holder.
        queryHolder.d = new PageSourceListener(this, 1);
    }

    /**
     * With an empty or null query, nothing is queried and only messages already cached are used.
     */
    public final List<MessageSearchModel> loadMessages(int start, int count) {
        l_2 holder = this.queryHolder;
        String query = (String) holder.c;
        // Messages are only searched for a non-empty query
        if (query != null && query.length() != 0) {
            int end = start + count;
            if (this.loadedMessages.size() < end) {
                Cursor cursor = null;
                try {
                    ArrayList<Long> ids = new ArrayList<>(W1.h_2.O(this.loadedMessages));
                    for (MessageSearchModel message : this.loadedMessages) {
                        ids.add(Long.valueOf(message.getId()));
                    }
                    String idList = k_2.X(ids, ",", "(", ")", null, 56);
                    // _id NOT IN skips cached messages, so each query goes on with the next older
                    // ones by date.
                    cursor = this.context.getContentResolver().query(Telephony.Sms.CONTENT_URI,
                            new String[]{"_id", "thread_id", "sub_id", "address", "body", "type", "read", "date", "date_sent", "status"},
                            "_id NOT IN " + idList + " AND body LIKE ?",
                            new String[]{"%" + (String) holder.c + "%"}, "date DESC");
                    if (cursor != null && cursor.moveToFirst()) {
                        // For example, end 30 makes the loop stop once 31 messages are cached, one
                        // past end, or when rows run out.
                        do {
                            MessageSearchModel messageSearchModel = new MessageSearchModel();
                            messageSearchModel.setId(cursor.getLong(0));
                            messageSearchModel.setThreadId(cursor.getLong(1));
                            messageSearchModel.setSubId(cursor.getInt(2));
                            String address = cursor.getString(3);
                            i_2.h(address, "getString(...)");
                            messageSearchModel.setAddress(address);
                            String body = cursor.getString(4);
                            i_2.h(body, "getString(...)");
                            messageSearchModel.setBody(body);
                            messageSearchModel.setType(cursor.getInt(5));
                            // read is true only when the stored value is exactly 1.
                            messageSearchModel.setRead(cursor.getInt(6) == 1);
                            messageSearchModel.setDate(cursor.getLong(7));
                            long dateSent = cursor.getLong(8);
                            // Only positive send times are stored. Zero or a negative value leaves
                            // the model's default.
                            if (dateSent >= 0L && dateSent != 0L) {
                                messageSearchModel.setDateSent(dateSent);
                            }
                            messageSearchModel.setStatus(cursor.getInt(9));
                            // Name, contact id and photo come from the conversation with the same
                            // thread id. Without one they stay unset.
                            ConversationModel conversation = this.conversationHolder.findConversationByThreadId(messageSearchModel.getThreadId());
                            if (conversation != null) {
                                messageSearchModel.setContactId(conversation.getContactId());
                                messageSearchModel.setName(conversation.getName());
                                messageSearchModel.setPhoto(conversation.getPhoto());
                            }
                            this.loadedMessages.add(messageSearchModel);
                        } while (this.loadedMessages.size() <= end && cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // A failure is only logged. Messages cached so far are still used for the
                    // result.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return k_2.b0(k_2.S(this.loadedMessages, start), count);
    }

    @Override
    public final void c(e0_2 params, f0_2 callback) {
        // The first load always starts at index 0.
        callback.a(loadMessages(0, params.b + params.a));
    }

    @Override
    public final void d(s_2 params, g0_2 callback) {
        callback.a(loadMessages(params.a, params.b));
    }
}
