package sms.details;

import android.content.Context;

import app.sms.util.ConversationUtils;

import com.eldebex.smsparser.cleversms.model.ConversationModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Conversations loaded by thread id and kept for reuse: the register holds one for the list until
 * the data changes, and a search holds its own for the names on its results.
 */
public final class ConversationCache {
    public final Context context;
    public final ArrayList<ConversationModel> conversations = new ArrayList<>();

    public ConversationCache(Context context) {
        this.context = context;
    }

    // Looks the thread up in the cached list, loading and caching it when it is not there yet.
    public final ConversationModel findConversationByThreadId(long threadId) {
        Iterator it;
        List list = this.conversations;
        boolean found = false;
        if (!list.isEmpty()) {
            it = list.iterator();
            while (it.hasNext()) {
                if (((ConversationModel) it.next()).getThreadId() == threadId) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            ConversationModel conversationFromThreadId = ConversationUtils.loadConversation(this.context, threadId);
            if (conversationFromThreadId != null) {
                this.conversations.add(conversationFromThreadId);
            }
        }
        // Searches again so that an entry just added is returned. If loadConversation gives null,
        // nothing is cached, the method returns null, and the next call tries to load again.
        it = this.conversations.iterator();
        while (it.hasNext()) {
            ConversationModel next = (ConversationModel) it.next();
            if (next.getThreadId() == threadId) {
                return next;
            }
        }
        return null;
    }
}
