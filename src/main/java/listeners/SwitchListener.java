package listeners;

import android.widget.CompoundButton;

import app.contacts.MessageAdapter;
import app.conversation2.ConversationFragment;
import app.notifications.AppHelpersKt;

/**
 * Kind 1: the parsed switch of the conversation screen. The choice is kept per thread in the
 * default preferences under the thread id (the key bindConversation and loadMessages read) and
 * handed to the adapter.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public SwitchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConversationFragment conversationFragment = (ConversationFragment) this.target;
        long threadId = conversationFragment.conversation.getThreadId();
        AppHelpersKt.getSmsSettings().getPreferences().edit().putBoolean(String.valueOf(threadId), isChecked).apply();
        MessageAdapter messageAdapter = conversationFragment.adapter;
        if (messageAdapter != null) {
            messageAdapter.showRowHistory = isChecked;
            messageAdapter.notifyDataSetChanged();
        }
    }
}
