package app.conversation2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

// Click listener that sends the reply.
public final class ConversationClickListener implements View.OnClickListener {
    /**
     * Both modes call sendReply, so the mode value does not change behaviour. It only tells
     * instances apart.
     */
    public final int mode;
    public final ConversationFragment fragment;

    public ConversationClickListener(ConversationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ConversationFragment conversationFragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                    conversationFragment.sendReply();
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                    conversationFragment.sendReply();
                    return;
                }
        }
    }
}
