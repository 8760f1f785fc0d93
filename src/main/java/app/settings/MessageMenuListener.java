package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import app.backup.SmsDeleteViewModel;
import app.conversation2.ConversationFragment;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.model.MessageModel;

import kotlin.jvm.internal.Intrinsics;

import ui.dialog.MessageDetailFragment;

/**
 * Items of the long-press popup of one message: copy its text, show its details, delete it, and
 * (incoming messages only) block the sender.
 */
public final class MessageMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final Fragment fragment;
    public final MessageModel message;

    public MessageMenuListener(Fragment fragment, MessageModel message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ConversationFragment conversationFragment = (ConversationFragment) this.fragment;
        int itemId = item.getItemId();
        if (itemId == R.id.copy_option) {
            // The text as the row shows it: the parser rows when the parsed switch is on.
            ClipboardManager clipboardManager = (ClipboardManager) conversationFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(this.message.getAddress(), ConversationFragment.buildMessageText(conversationFragment, this.message)));
            return true;
        }
        if (itemId == R.id.details_option) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.eldebex.smsparser.cleversms.extra.ENTITY", this.message);
            MessageDetailFragment messageDetailFragment = new MessageDetailFragment();
            messageDetailFragment.setArguments(bundle);
            messageDetailFragment.show(conversationFragment.requireActivity());
            return true;
        }
        if (itemId == R.id.delete_option) {
            SmsDeleteViewModel smsDeleteViewModel = conversationFragment.viewModel;
            if (smsDeleteViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // deleteMessages takes message ids, as in the selection mode.
            smsDeleteViewModel.deleteMessages(new long[]{this.message.getId()});
            return true;
        }
        if (itemId == R.id.clear_option) {
            // The same item as in the options menu: the message's sender is the conversation's.
            return conversationFragment.onOptionsItemSelected(item);
        }
        return false;
    }
}
