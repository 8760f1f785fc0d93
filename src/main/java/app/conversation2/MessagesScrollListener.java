package app.conversation2;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.smsparser.cleversms.model.MessageModel;

/**
 * For a conversation with parsers, each message that comes into view gets a MessageDetailsObserver
 * on its details, so the row is redrawn when its parsed details arrive. releaseAdapter removes them.
 */
public final class MessagesScrollListener extends RecyclerView.OnScrollListener {
    public final ConversationFragment fragment;

    public MessagesScrollListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    // Also called with dx = dy = 0 after a layout that changed the visible rows.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ConversationFragment conversationFragment = this.fragment;
        if (conversationFragment.adapter == null || !conversationFragment.conversation.getHasParsers()) {
            return;
        }
        PagedList items = conversationFragment.adapter.getCurrentList();
        if (items == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(index));
            if (position < 0 || position >= items.size()) {
                continue;
            }
            MessageModel messageModel = (MessageModel) items.get(position);
            // A reloaded list brings new models with the same ids, so the check is on the model's own
            // details.
            if (messageModel != null && !messageModel.getDetails().hasObservers()) {
                MessageDetailsObserver observer = new MessageDetailsObserver(conversationFragment, position);
                conversationFragment.detailsObservers.put(messageModel.getId(), observer);
                messageModel.getDetails().observe(conversationFragment.getViewLifecycleOwner(), observer);
            }
        }
    }
}
