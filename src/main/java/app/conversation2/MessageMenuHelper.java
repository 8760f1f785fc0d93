/*
 * Per-message actions for a ConversationFragment: a popup menu for a message, undo of a swipe
 * delete, and saving a conversation's notification settings. Each action reads the fragment's
 * viewModel, adapter or conversation at call time. viewModel and conversation throw if unset,
 * while a null adapter just skips the list update.
 */
package app.conversation2;

import kotlin.jvm.internal.Intrinsics;

import app.backup.SmsDeleteViewModel;
import app.backup.UpdateNotificationJob;
import app.contacts.MessageAdapter;
import app.settings.MessageMenuListener;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageModel;
import com.eldebex.smsparser.cleversms.model.NotificationModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;

// Handles long-press context-menu for individual messages.
public final class MessageMenuHelper {
    public final ConversationFragment fragment;

    public MessageMenuHelper(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    /**
     * The popup is anchored on the given view and uses the fragment's activity as context;
     * requireActivity throws if the fragment is detached.
     */
    public void showMenu(MessageModel messageModel, View view) {
        Fragment ownerFragment;
        FragmentActivity activity;
        PopupMenu popupMenu = new PopupMenu(activity = (ownerFragment = this.fragment).requireActivity(), view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        Menu menu = popupMenu.getMenu();
        menuInflater.inflate(2131623939, menu);
        // That menu item is visible only for messages whose type is 1.
        menu.findItem(2131296538).setVisible(messageModel.getType() == 1);
        // Taps on menu items go to MessageMenuListener, which gets the fragment and this message.
        popupMenu.setOnMenuItemClickListener(new MessageMenuListener(ownerFragment, messageModel));
        popupMenu.show();
    }

    /**
     * Undo of a swipe delete: takes the message out of the pending deletes and out of the
     * adapter's removed ids (which show the undo bar), then refreshes the item at position.
     */
    public void undoDelete(MessageModel messageModel, int position) {
        Intrinsics.checkNotNullParameter(messageModel, "model");
        ConversationFragment conversationFragment = this.fragment;
        SmsDeleteViewModel smsDeleteViewModel = conversationFragment.viewModel;
        Object found = null;
        if (smsDeleteViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ArrayList pendingDeletes = smsDeleteViewModel.pendingDeletes;
        // Matches by id only and removes just the first match; if the same id was queued twice,
        // one entry remains.
        for (Object item : pendingDeletes) {
            if (((MessageModel) item).getId() == messageModel.getId()) {
                found = item;
                break;
            }
        }
        MessageModel selectedMessage = (MessageModel) found;
        if (selectedMessage != null) {
            pendingDeletes.remove(selectedMessage);
        }
        MessageAdapter messageAdapter = conversationFragment.adapter;
        if (messageAdapter != null) {
            long id = messageModel.getId();
            ArrayList removedIds = messageAdapter.pendingDeleteIds;
            if (removedIds.contains(id)) {
                // The boxed Long makes this a removal by value, so the entry equal to id is
                // dropped rather than the element at some index.
                removedIds.remove(Long.valueOf(id));
            }
        }
        RecyclerView.Adapter listAdapter = conversationFragment.adapter;
        if (listAdapter != null) {
            // The item at position is rebound so it is drawn again from the updated
            // pendingDeleteIds.
            listAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Save of the notification settings dialog: the conversation carries the settings at once,
     * and UpdateNotificationJob stores them in Room off the main thread.
     */
    public void saveNotification(NotificationModel notification) {
        ConversationFragment conversationFragment = this.fragment;
        SmsDeleteViewModel smsDeleteViewModel = conversationFragment.viewModel;
        if (smsDeleteViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ConversationModel conversationModel = conversationFragment.conversation;
        if (conversationModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        // UpdateNotificationJob gets the thread id read here, so it writes to the thread the
        // conversation holds at the moment of saving.
        conversationModel.setNotification(notification);
        BuildersKt.launch(smsDeleteViewModel.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateNotificationJob(notification, smsDeleteViewModel, conversationModel.getThreadId(), null));
    }
}
