/*
 * Observer holding a fragment and a list position; each value it receives only triggers
 * notifyItemChanged at that position, so the adapter rebinds that one item. The
 * MessageDetailsModel itself is used for nothing but its null check.
 */
package app.conversation2;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.smsparser.cleversms.model.MessageDetailsModel;

// Observes message details LiveData and refreshes the matching list item.
public final class MessageDetailsObserver implements Observer {
    public final ConversationFragment fragment;
    /**
     * Fixed at creation; if items shift later, the refresh still targets this index.
     */
    public final int position;

    public MessageDetailsObserver(ConversationFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onChanged(Object obj) {
        MessageDetailsModel messageDetailsModel = (MessageDetailsModel) obj;
        ConversationFragment conversationFragment = this.fragment;
        Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
        Intrinsics.checkNotNullParameter(messageDetailsModel, "it");
        RecyclerView.Adapter listAdapter = conversationFragment.adapter;
        if (listAdapter != null) {
            // A null adapter means nothing is refreshed.
            listAdapter.notifyItemChanged(position);
        }
    }
}
