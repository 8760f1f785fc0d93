package common;

import app.conversation2.ConversationFragment;

/**
 * Kind 11: tries again to bring the message with the given id into view, once more pages may have
 * loaded. It stops once the screen has released its list.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public TaskRunnable(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        ConversationFragment conversationFragment = (ConversationFragment) this.target;
        if (conversationFragment.adapter != null) {
            conversationFragment.scrollToMessage((Long) this.arg);
        }
    }
}
