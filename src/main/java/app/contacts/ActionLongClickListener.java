/*
 * Handles long presses on message and conversation rows, branching on a type code fixed when the
 * listener was built. Types 0, 1 and 2 open the message menu through the message adapter's action
 * listener, anchored at the holder's item view. Any other type switches the conversation adapter
 * into selection mode, selects the pressed conversation and starts the fragment's action mode.
 * Every branch returns true, so the press is consumed and no click follows it.
 */
package app.contacts;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;

import androidx.paging.PagedListAdapter;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageModel;

import app.conversation.ConversationListFragment;
import app.conversation.SearchResultHandler;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final PagedListAdapter owner;
    public final Parcelable model;
    /**
     * A ConversationViewHolder for types 0 to 2 and a SearchResultHandler for any other type. A
     * wrong pairing makes the cast in onLongClick throw ClassCastException.
     */
    public final Object holderOrListener;

    public ActionLongClickListener(PagedListAdapter owner, Parcelable model, Object holderOrListener, int type) {
        this.type = type;
        this.owner = owner;
        this.model = model;
        this.holderOrListener = holderOrListener;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (type) {
            case 0:
                {
                    MessageAdapter adapter = (MessageAdapter) owner;
                    MessageModel message = (MessageModel) model;
                    ConversationViewHolder holder = (ConversationViewHolder) holderOrListener;
                    View itemView = holder.itemView;
                    // Passing itemView rather than the pressed view anchors the menu to the whole
                    // row, whichever child view received the press.
                    adapter.actionListener.showMenu(message, itemView);
                    return true;
                }
            case 1:
                {
                    MessageAdapter adapter = (MessageAdapter) owner;
                    MessageModel message = (MessageModel) model;
                    ConversationViewHolder holder = (ConversationViewHolder) holderOrListener;
                    View itemView = holder.itemView;
                    adapter.actionListener.showMenu(message, itemView);
                    return true;
                }
            case 2:
                {
                    MessageAdapter adapter = (MessageAdapter) owner;
                    MessageModel message = (MessageModel) model;
                    ConversationViewHolder holder = (ConversationViewHolder) holderOrListener;
                    View itemView = holder.itemView;
                    adapter.actionListener.showMenu(message, itemView);
                    return true;
                }
            default:
                {
                    // Enters selection mode with this conversation selected
                    ConversationAdapter adapter = (ConversationAdapter) owner;
                    ConversationModel conversation = (ConversationModel) model;
                    SearchResultHandler actionListener = (SearchResultHandler) holderOrListener;
                    // selectionMode is set before refresh and selectConversation, so both run with
                    // the adapter already in selection mode.
                    adapter.selectionMode = true;
                    adapter.refresh();
                    adapter.selectConversation(conversation);
                    ConversationListFragment fragment = actionListener.fragment;
                    Activity activity = fragment.getActivity();
                    // getActivity is null once the fragment is detached. In that case the adapter
                    // stays in selection mode but no action mode starts.
                    if (activity != null) {
                        activity.startActionMode(fragment.actionModeCallback);
                    }
                    return true;
                }
        }
    }
}
