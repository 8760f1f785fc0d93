package diff;

import androidx.recyclerview.widget.DiffUtil;

import com.eldebex.smsparser.cleversms.model.ContactModel;
import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageModel;
import com.eldebex.smsparser.cleversms.model.MessageSearchModel;

/**
 * Rows are the same item when their ids match, and unchanged when they are equal. Kind 0: contacts,
 * 1: conversations (by thread id), 2: messages, 3: search results.
 */
public final class DiffCallback extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                return ((ContactModel) oldItem).getId() == ((ContactModel) newItem).getId();
            case 1:
                return ((ConversationModel) oldItem).getThreadId() == ((ConversationModel) newItem).getThreadId();
            case 2:
                return ((MessageModel) oldItem).getId() == ((MessageModel) newItem).getId();
            default:
                return ((MessageSearchModel) oldItem).getId() == ((MessageSearchModel) newItem).getId();
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
