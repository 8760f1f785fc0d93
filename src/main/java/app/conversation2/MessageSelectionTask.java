/*
 * Runnable for a batch of selected messages, whose mode is set only by the order of the
 * constructor arguments. (selected, fragment) gives mode 0, which turns the messages into ids for
 * the view model's deleteMessages. (fragment, selected) gives mode 1, which ends action mode,
 * reloads the list and may show a toast. Both read the fragment's state when run, not when built.
 */
package app.conversation2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.backup.SmsDeleteViewModel;
import com.eldebex.smsparser.cleversms.app.AppContext;
import app.core.SingletonHolder;
import app.notify.ToastHelper;

import android.content.Context;

import com.eldebex.smsparser.cleversms.model.MessageModel;

import java.util.ArrayList;
import java.util.Iterator;

// Deletes the selected messages (mode 0) or refreshes the list afterwards (mode 1).
public final class MessageSelectionTask implements Runnable {
    public final int mode;
    public final ConversationFragment fragment;
    /**
     * Untyped list; each element is cast to MessageModel where it is used.
     */
    public final ArrayList selected;

    public MessageSelectionTask(ConversationFragment fragment, ArrayList selected) {
        mode = 1;
        this.fragment = fragment;
        this.selected = selected;
    }

    @Override
    public final void run() {
        int currentMode = mode;
        ArrayList selectedMessages = this.selected;
        ConversationFragment conversationFragment = this.fragment;
        switch (currentMode) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(selectedMessages, "$selected");
                    Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                    // Example: selected messages with ids 4, 9 and 4 give the array [4, 9, 4]; ids
                    // are not deduplicated here.
                    ArrayList ids = new ArrayList<>(selectedMessages.size());
                    Iterator it = selectedMessages.iterator();
                    while (it.hasNext()) {
                        ids.add(Long.valueOf(((MessageModel) it.next()).getId()));
                    }
                    long[] longArray = CollectionsKt.toLongArray(ids);
                    SmsDeleteViewModel smsDeleteViewModel = conversationFragment.viewModel;
                    if (smsDeleteViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    smsDeleteViewModel.deleteMessages(longArray);
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                Intrinsics.checkNotNullParameter(selectedMessages, "$selected");
                conversationFragment.finishActionMode();
                conversationFragment.releaseAdapter();
                conversationFragment.loadMessages();
                // An empty selection only reloads the list. With types [1, 1] the loop returns
                // without a toast; with [1, 2] it stops at the second message and shows the toast
                // once.
                if (!selectedMessages.isEmpty()) {
                    Iterator it = selectedMessages.iterator();
                    // Show the toast only if some selected message is not of type 1.
                    do {
                        if (!it.hasNext()) {
                            return;
                        }
                    } while (((MessageModel) it.next()).getType() == 1);
                    SingletonHolder<ToastHelper, Context> provider = ToastHelper.HOLDER;
                    Context context = AppContext.context;
                    // The toast needs the app-wide AppContext.context; if that was never set, this
                    // throws instead of showing it.
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    ((ToastHelper) provider.getInstance(context)).showToast(2131820863);
                    return;
                }
                return;
        }
    }

    public MessageSelectionTask(ArrayList selected, ConversationFragment fragment) {
        mode = 0;
        this.selected = selected;
        this.fragment = fragment;
    }
}
