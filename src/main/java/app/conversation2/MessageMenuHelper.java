package app.conversation2;

import app.backup.SmsDeleteViewModel;
import app.contacts.MessageAdapter;
import app.settings.MessageMenuListener;

import android.view.View;

import androidx.fragment.app.r_2;
import androidx.fragment.app.v_2;

import com.eldebex.smsparser.cleversms.model.MessageModel;

import g0.X_2;

import j.A_2;

import java.util.ArrayList;

import k.x_2;

// Handles long-press context-menu for individual messages.
public final class MessageMenuHelper {
    public final ConversationFragment fragment;

    public MessageMenuHelper(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    /**
     * The popup is anchored to the pressed view and acts on messageModel through
     * MessageMenuListener.
     */
    public void showMenu(MessageModel messageModel, View view) {
        r_2 ownerFragment;
        v_2 activity;
        x_2 popupMenu = new x_2(activity = (ownerFragment = this.fragment).V(), view);
        i.k_2 menuInflater = new i.k_2(activity);
        j.o_2 menu = (j.o_2) popupMenu.b;
        menuInflater.inflate(2131623939, menu);
        // This menu item is shown only for messages of type 1.
        menu.findItem(2131296538).setVisible(messageModel.getType() == 1);
        popupMenu.e = new MessageMenuListener(ownerFragment, messageModel);
        A_2 popupHelper = (A_2) popupMenu.d;
        if (!popupHelper.b()) {
            if (popupHelper.f == null) {
                // A helper without an anchor fails here with IllegalStateException instead of
                // showing.
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
            popupHelper.d(0, 0, false, false);
        }
    }

    /**
     * Removes the message from both selection stores, then refreshes the item at position.
     */
    public void removeMessage(MessageModel messageModel, int position) {
        f2.i_2.i(messageModel, "model");
        ConversationFragment conversationFragment = this.fragment;
        SmsDeleteViewModel smsDeleteViewModel = conversationFragment.viewModel;
        Object found = null;
        if (smsDeleteViewModel == null) {
            f2.i_2.w("viewModel");
            throw null;
        }
        ArrayList selectedItems = smsDeleteViewModel.selectedItems;
        for (Object item : selectedItems) {
            // Matched by ID, not by equality, so a different instance with the same ID is found.
            // Only the first match is removed.
            if (((MessageModel) item).getId() == messageModel.getId()) {
                found = item;
                break;
            }
        }
        MessageModel selectedMessage = (MessageModel) found;
        if (selectedMessage != null) {
            selectedItems.remove(selectedMessage);
        }
        MessageAdapter messageAdapter = conversationFragment.adapter;
        if (messageAdapter != null) {
            long id = messageModel.getId();
            ArrayList selectedIds = messageAdapter.selectedIds;
            if (selectedIds.contains(id)) {
                // Long.valueOf is needed so that ArrayList.remove(Object) is called. A plain long
                // would not select remove(int index).
                selectedIds.remove(Long.valueOf(id));
            }
        }
        X_2 listAdapter = conversationFragment.adapter;
        if (listAdapter != null) {
            listAdapter.e(position);
        }
    }
}
