package listeners;

import android.os.Parcelable;
import android.view.View;

import androidx.paging.PagedListAdapter;

import app.contacts.MessageAdapter;

import com.eldebex.smsparser.cleversms.model.MessageModel;

/**
 * Kind 4: a tap on a message row in selection mode selects the message, or deselects it when it
 * was selected, and redraws the row.
 */
public final class ModelClickListener implements View.OnClickListener {
    public final PagedListAdapter owner;
    public final int kind;
    public final Parcelable model;

    public ModelClickListener(PagedListAdapter owner, int kind, Parcelable model) {
        this.owner = owner;
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        MessageAdapter messageAdapter = (MessageAdapter) this.owner;
        MessageModel messageModel = (MessageModel) this.model;
        Long id = messageModel.getId();
        if (messageAdapter.selectedIds.contains(id)) {
            messageAdapter.selectedIds.remove(id);
        } else {
            messageAdapter.selectedIds.add(id);
        }
        messageAdapter.notifyItemChanged(messageAdapter.getCurrentList().indexOf(messageModel));
    }
}
