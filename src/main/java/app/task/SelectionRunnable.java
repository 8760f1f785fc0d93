package app.task;

import com.eldebex.smsparser.cleversms.model.ConversationModel;

import app.backup.SmsListViewModel;
import app.conversation.ConversationListFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An action on the conversations selected in the list, run while the list shows its loading
 * state. Kind 10 (the only one) deletes their threads; the list reloads when the store changes.
 */
public final class SelectionRunnable implements Runnable {
    public final ArrayList selected;
    public final int kind;
    public final ConversationListFragment fragment;

    public SelectionRunnable(ArrayList selected, int kind, ConversationListFragment fragment) {
        this.selected = selected;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Thread ids are collected in the order of the selection list.
        ArrayList ids = new ArrayList<>(this.selected.size());
        Iterator it = this.selected.iterator();
        while (it.hasNext()) {
            ids.add(Long.valueOf(((ConversationModel) it.next()).getThreadId()));
        }
        SmsListViewModel viewModel = this.fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.deleteThreads(CollectionsKt.toLongArray(ids));
    }
}
