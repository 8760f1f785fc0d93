package recycler;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation2.ConversationFragment;

/**
 * Kind 1: the conversation screen's list, laid out newest first from the bottom. A message
 * inserted at position 0 is the newest one, so the list moves to it.
 */
public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object target;

    public AdapterChangeObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        ConversationFragment conversationFragment = (ConversationFragment) this.target;
        if (positionStart == 0) {
            conversationFragment.recyclerView.getRecyclerView().scrollToPosition(0);
        }
    }
}
