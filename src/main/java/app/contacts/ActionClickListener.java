/*
 * Handles a tap on a message or conversation row and picks the action by a type code set when the
 * listener was built. Types 0 and 1 pass the message and its adapter position to undoDelete on the
 * message adapter's action listener. Any other type deselects a conversation. It drops the entry
 * with the same thread id from the view model's pendingDeletes list, then drops that thread id
 * from the list adapter's pendingDeleteThreadIds. Last it calls notifyItemChanged so the row is
 * bound again.
 */
package app.contacts;

import android.os.Parcelable;
import android.view.View;

import androidx.paging.PagedListAdapter;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageModel;

import app.conversation.ConversationListFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.backup.SmsListViewModel;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. For 0 and 1, owner must be a MessageAdapter and model a
     * MessageModel. For any other value they must be a ConversationAdapter and a
     * ConversationModel. A wrong pairing fails with ClassCastException at click time.
     */
    public final int type;
    public final PagedListAdapter owner;
    public final Parcelable model;
    /**
     * The adapter position captured when the listener was built. It goes to undoDelete or
     * notifyItemChanged as is, without re-reading the holder's current position.
     */
    public final int position;

    public ActionClickListener(PagedListAdapter owner, Parcelable model, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.model = model;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    MessageAdapter adapter = (MessageAdapter) owner;
                    MessageModel message = (MessageModel) model;
                    adapter.actionListener.undoDelete(message, position);
                    return;
                }
            case 1:
                {
                    MessageAdapter adapter = (MessageAdapter) owner;
                    MessageModel message = (MessageModel) model;
                    adapter.actionListener.undoDelete(message, position);
                    return;
                }
            default:
                {
                    // Removes the conversation from the selection and refreshes its row
                    ConversationAdapter adapter = (ConversationAdapter) owner;
                    ConversationModel conversation = (ConversationModel) model;
                    ConversationListFragment fragment = adapter.actionListener.fragment;
                    SmsListViewModel viewModel = fragment.viewModel;
                    Object found = null;
                    // The fragment's viewModel must be initialised before a conversation can be
                    // deselected; otherwise Kotlin's UninitializedPropertyAccessException is
                    // thrown.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    ArrayList selected = viewModel.pendingDeletes;
                    // Matches by thread id rather than by object identity and stops at the first
                    // hit, so each tap removes only one entry even if the list holds duplicates.
                    for (Object item : selected) {
                        if (((ConversationModel) item).getThreadId() == conversation.getThreadId()) {
                            found = item;
                            break;
                        }
                    }
                    ConversationModel selectedConversation = (ConversationModel) found;
                    if (selectedConversation != null) {
                        selected.remove(selectedConversation);
                    }
                    ConversationAdapter conversationAdapter = fragment.adapter;
                    if (conversationAdapter != null) {
                        long threadId = conversation.getThreadId();
                        ArrayList pendingDeleteThreadIds = conversationAdapter.pendingDeleteThreadIds;
                        if (pendingDeleteThreadIds.contains(threadId)) {
                            // A boxed Long selects remove(Object), so the thread id is removed by
                            // value and never taken as an index.
                            pendingDeleteThreadIds.remove(Long.valueOf(threadId));
                        }
                    }
                    // The adapter is read again and null-checked. Without one, both lists are
                    // still updated but no row is refreshed.
                    ConversationAdapter changedAdapter = fragment.adapter;
                    if (changedAdapter != null) {
                        changedAdapter.notifyItemChanged(position);
                    }
                    return;
                }
        }
    }
}
