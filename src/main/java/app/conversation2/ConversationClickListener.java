/*
 * Handles a tap for a ConversationFragment, with the action chosen by the mode fixed at
 * construction. Mode 2 opens a TextDialogFragment with the message of the current SendProcess;
 * every other value calls sendReply.
 */
package app.conversation2;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import app.backup.SendProcess;
import ui.dialog.TextDialogFragment;

// Click listener that sends the reply.
public final class ConversationClickListener implements View.OnClickListener {
    /**
     * Modes 0 and 1 both call sendReply. Mode 2 shows the detail of the last failed send.
     */
    public final int mode;
    public final ConversationFragment fragment;

    public ConversationClickListener(ConversationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ConversationFragment conversationFragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                    conversationFragment.sendReply();
                    return;
                }
            case 2:
                {
                    Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                    // The state still holds the failure the snackbar was shown for.
                    SendProcess sendProcess = (SendProcess) conversationFragment.viewModel.state.getValue();
                    Bundle bundle = new Bundle();
                    // The failure text reaches the dialog as its argument under the ENTITY key.
                    bundle.putString("com.eldebex.smsparser.cleversms.extra.ENTITY", sendProcess.message);
                    TextDialogFragment textDialogFragment = new TextDialogFragment();
                    textDialogFragment.setArguments(bundle);
                    // The dialog is shown through the fragment's activity; requireActivity throws
                    // if the fragment is detached at click time.
                    textDialogFragment.show(conversationFragment.requireActivity());
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                    conversationFragment.sendReply();
                    return;
                }
        }
    }
}
