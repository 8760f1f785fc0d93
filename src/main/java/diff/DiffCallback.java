package diff;

import androidx.recyclerview.widget.DiffUtil;

import com.eldebex.smsparser.cleversms.model.ContactModel;
import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageModel;
import com.eldebex.smsparser.cleversms.model.MessageSearchModel;

import java.util.Objects;

/**
 * Tells the paged adapters which rows stay the same item across loads. kind picks the model: 0
 * contacts, 1 conversations, 2 messages, 3 message search results. Items are the same by id (a
 * contact also by number) and unchanged when they are equal.
 */
public final class DiffCallback extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0: {
                ContactModel oldContact = (ContactModel) oldItem;
                ContactModel newContact = (ContactModel) newItem;
                return Objects.equals(oldContact.getId(), newContact.getId()) && Objects.equals(oldContact.getAddress(), newContact.getAddress());
            }
            case 1:
                return ((ConversationModel) oldItem).getThreadId() == ((ConversationModel) newItem).getThreadId();
            case 2:
                return Objects.equals(((MessageModel) oldItem).getId(), ((MessageModel) newItem).getId());
            default:
                return ((MessageSearchModel) oldItem).getId() == ((MessageSearchModel) newItem).getId();
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
