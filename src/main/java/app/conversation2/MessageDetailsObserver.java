package app.conversation2;

import androidx.lifecycle.C_2;

import com.eldebex.smsparser.cleversms.model.MessageDetailsModel;

import g0.X_2;

// Observes message details LiveData and refreshes the matching list item.
public final class MessageDetailsObserver implements C_2 {
    public final ConversationFragment fragment;
    /**
     * Captured when the observer is created. If items shift before details arrive, the refresh
     * hits whatever item is now at this index.
     */
    public final int position;

    public MessageDetailsObserver(ConversationFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void a(Object obj) {
        MessageDetailsModel messageDetailsModel = (MessageDetailsModel) obj;
        int defaultMode = ConversationFragment.DEFAULT_MODE;
        ConversationFragment conversationFragment = this.fragment;
        f2.i_2.i(conversationFragment, "this$0");
        // The delivered model is only checked for null. The refresh does not use its content.
        f2.i_2.i(messageDetailsModel, "it");
        X_2 listAdapter = conversationFragment.adapter;
        if (listAdapter != null) {
            listAdapter.e(position);
        }
    }
}
