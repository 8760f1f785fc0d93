/*
 * Pages the conversation list by walking the store's threads and resolving each through a cache
 * kept on the SmsRegister singleton. Any store change clears that cache and tells the listener,
 * and the next load builds a new one. The constructor registers the observer, and close must be
 * called to unregister it.
 */
package app.source;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.register.SmsRegister;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import sms.details.ConversationCache;
import sms.details.PageLoader;

/**
 * The conversation list: threads newest first, each one loaded through the register's conversation
 * cache. A thread that gives no conversation (a blacklisted sender, no message left to show) is left
 * out.
 */
public final class ConversationsSource extends PageLoader<ConversationModel> {
    public final Context context;
    public final ContentObserver contentObserver;

    public ConversationsSource(Context context) {
        this.context = context;
        // A change in the store drops the cached conversations and has the pages loaded again.
        this.contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                SmsRegister.getInstance().conversationCache = null;
                if (ConversationsSource.this.listener != null) {
                    ConversationsSource.this.listener.onSourceChanged();
                }
            }
        };
        // With descendants included, a change to any SMS or MMS URI under the combined store also
        // fires the observer.
        context.getContentResolver().registerContentObserver(Telephony.MmsSms.CONTENT_URI, true, this.contentObserver);
    }

    @Override
    public List<ConversationModel> load(int start, int count) {
        SmsRegister register = SmsRegister.getInstance();
        ConversationCache cache = register.conversationCache;
        // The cache is null on first use and after each store change.
        if (cache == null) {
            cache = new ConversationCache(this.context);
            register.conversationCache = cache;
        }
        ArrayList<ConversationModel> conversations = new ArrayList<>();
        Cursor cursor = this.context.getContentResolver().query(Telephony.Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build(),
                new String[]{"_id"}, null, null, "date DESC");
        if (cursor != null) {
            try {
                // Every load scans again from the newest thread and counts only threads that give
                // a conversation. For example, with start 20 and count 20 it keeps up to 40
                // conversations.
                while (conversations.size() < start + count && cursor.moveToNext()) {
                    ConversationModel conversation = cache.findConversationByThreadId(cursor.getLong(0));
                    if (conversation != null) {
                        conversations.add(conversation);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // Skipping start entries here pages over the filtered list, not the raw threads. When
        // fewer than start conversations exist, the page is empty.
        return CollectionsKt.take(CollectionsKt.drop(conversations, start), count);
    }

    public final void close() {
        this.context.getContentResolver().unregisterContentObserver(this.contentObserver);
    }
}
