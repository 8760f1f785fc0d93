/*
 * Drives the contextual action bar shown while items are selected, either in the conversation list
 * (kind 0) or inside one conversation (any other kind). onCreateActionMode inflates the menu for
 * that kind. onActionItemClicked reads the adapter's current selection and then either hands a
 * runnable to the recycler view's refreshData or launches a job in the view model's coroutine
 * scope. Both handled items finish the mode, and finishing leads to onDestroyActionMode, which
 * turns selection off in the adapter, empties its selected ids and redraws the list.
 */
package app.conversation;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageModel;
import com.eldebex.smsparser.core.view.EmptyRecyclerView;

import app.backup.BlockSendersTask;
import app.backup.BlockBodiesTask;
import app.backup.SmsDeleteViewModel;
import app.backup.SmsListViewModel;
import base.BaseFragment;
import app.contacts.ConversationAdapter;
import app.contacts.MessageAdapter;
import app.conversation2.ConversationFragment;
import app.conversation2.MessageSelectionTask;
import app.task.SelectionRunnable;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;

public final class ActionModeCallback implements ActionMode.Callback
{
    /**
     * Picks the screen: 0 means fragment is a ConversationListFragment, and any other value means
     * a ConversationFragment. Every callback casts fragment on that basis, so a mismatched pair
     * fails with ClassCastException on first use.
     */
    public final int kind;
    public final BaseFragment fragment;
    
    public ActionModeCallback(final BaseFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    /**
     * Returns false only for items other than mark-all-as-read and delete-all, and leaves the mode
     * open for them. For those two items it finishes the mode and returns true, even when nothing
     * was selected and no work ran.
     */
    @Override
    public final boolean onActionItemClicked(final ActionMode actionMode, final MenuItem menuItem) {
        final int kind = this.kind;
        // Stays false and is the answer for every menu item this callback does not handle.
        final boolean handled = false;
        final BaseFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(actionMode, "mode");
                Intrinsics.checkNotNullParameter(menuItem, "item");
                final int itemId = menuItem.getItemId();
                // Marking read hands refreshData a SelectionRunnable built from the selection, the
                // code 10 and the fragment. With an empty selection no runnable is made, but the
                // mode still finishes below.
                if (itemId == R.id.mark_all_as_read_option) {
                    final ConversationListFragment conversationListFragment = (ConversationListFragment) fragment;
                    final ConversationAdapter adapter = conversationListFragment.adapter;
                    Intrinsics.checkNotNull(adapter);
                    final ArrayList selectedConversations = adapter.getSelectedConversations();
                    if (selectedConversations.size() > 0) {
                        final EmptyRecyclerView recyclerView = conversationListFragment.recyclerView;
                        // The lateinit check throws before any work is queued if the fragment's
                        // view has not been set up yet.
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                        recyclerView.refreshData(new SelectionRunnable(selectedConversations, 10, conversationListFragment));
                    }
                }
                else {
                    // Any item other than these two returns false here, without finishing the
                    // mode.
                    if (itemId != R.id.delete_all_option) {
                        return handled;
                    }
                    final ConversationListFragment conversationListFragment2 = (ConversationListFragment) fragment;
                    final ConversationAdapter adapter2 = conversationListFragment2.adapter;
                    Intrinsics.checkNotNull(adapter2);
                    final ArrayList selectedConversations2 = adapter2.getSelectedConversations();
                    if (selectedConversations2.size() > 0) {
                        // Selection mode is left before the job starts. The actionMode.finish
                        // below then also runs onDestroyActionMode.
                        conversationListFragment2.exitSelectionMode();
                        // Holds one address per selected conversation in selection order. Two
                        // conversations with the same address give two equal entries.
                        final ArrayList addresses = new ArrayList(selectedConversations2.size());
                        for (final ConversationModel conversationModel : (ArrayList<ConversationModel>) selectedConversations2) {
                            addresses.add(conversationModel.getAddress());
                        }
                        // toList takes a snapshot, so later changes to the working list cannot
                        // reach the job.
                        final List addressList = CollectionsKt.toList(addresses);
                        final SmsListViewModel viewModel = conversationListFragment2.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The runnable handed to the job is ConversationLoadTask kind 2, which
                        // reloads the conversations and then stops and restarts their paged load.
                        final ConversationLoadTask onSuccess = new ConversationLoadTask(conversationListFragment2, 2);
                        final BlockSendersTask job = new BlockSendersTask(viewModel, addressList, onSuccess);
                        // The job runs in the view model's scope and moves to the IO dispatcher itself.
                        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> job.invoke(continuation));
                    }
                }
                // Finishing the mode triggers onDestroyActionMode, which clears the adapter's
                // selection for either item.
                actionMode.finish();
                return true;
            }
            // Handles the same two items for a single conversation, using MessageAdapter
            // selections and MessageModel data instead of conversations.
            default: {
                Intrinsics.checkNotNullParameter(actionMode, "mode");
                Intrinsics.checkNotNullParameter(menuItem, "item");
                final int itemId2 = menuItem.getItemId();
                if (itemId2 == R.id.mark_all_as_read_option) {
                    final ConversationFragment conversationFragment = (ConversationFragment) fragment;
                    final MessageAdapter adapter3 = conversationFragment.adapter;
                    Intrinsics.checkNotNull(adapter3);
                    final ArrayList selectedMessages = adapter3.getSelectedMessages();
                    if (selectedMessages.size() > 0) {
                        final EmptyRecyclerView recyclerView2 = conversationFragment.recyclerView;
                        if (recyclerView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                        // The selected messages reach refreshData wrapped in a
                        // MessageSelectionTask together with the fragment.
                        recyclerView2.refreshData(new MessageSelectionTask(selectedMessages, conversationFragment));
                    }
                }
                else {
                    if (itemId2 != R.id.delete_all_option) {
                        return handled;
                    }
                    final ConversationFragment conversationFragment2 = (ConversationFragment) fragment;
                    final MessageAdapter adapter4 = conversationFragment2.adapter;
                    Intrinsics.checkNotNull(adapter4);
                    final ArrayList selectedMessages2 = adapter4.getSelectedMessages();
                    if (selectedMessages2.size() > 0) {
                        conversationFragment2.exitSelectionMode();
                        // Collects one message body per selected message, not ids, so the job
                        // receives the message texts.
                        final ArrayList bodies = new ArrayList(selectedMessages2.size());
                        for (final MessageModel messageModel : (ArrayList<MessageModel>) selectedMessages2) {
                            bodies.add(messageModel.getBody());
                        }
                        final List bodyList = CollectionsKt.toList(bodies);
                        final SmsDeleteViewModel viewModel2 = conversationFragment2.viewModel;
                        if (viewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        final MessageSelectionTask onSuccess2 = new MessageSelectionTask(conversationFragment2, selectedMessages2);
                        // The job gets the view model, the body snapshot, and a
                        // MessageSelectionTask that carries the fragment and the same selection
                        // list.
                        final BlockBodiesTask job2 = new BlockBodiesTask(viewModel2, bodyList, onSuccess2);
                        BuildersKt.launch(viewModel2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> job2.invoke(continuation));
                    }
                }
                actionMode.finish();
                return true;
            }
        }
    }
    
    /**
     * Inflates the selection menu that belongs to the screen given by kind. Returning true lets
     * the action mode start.
     */
    @Override
    public final boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {
        Intrinsics.checkNotNullParameter(actionMode, "mode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        if (this.kind != 0) {
            ((ConversationFragment) this.fragment).requireActivity().getMenuInflater().inflate(R.menu.menu_conversation_selection, menu);
            return true;
        }
        ((ConversationListFragment) this.fragment).requireActivity().getMenuInflater().inflate(R.menu.menu_chat_selection, menu);
        return true;
    }
    
    @Override
    public final void onDestroyActionMode(final ActionMode actionMode) {
        Intrinsics.checkNotNullParameter(actionMode, "mode");
        // A null adapter is skipped, so a mode destroyed before the list has an adapter leaves
        // nothing to reset.
        if (this.kind == 0) {
            final ConversationAdapter adapter = ((ConversationListFragment) this.fragment).adapter;
            if (adapter != null) {
                // The adapter leaves selection mode and drops the selected ids before it is
                // notified.
                adapter.selectionMode = false;
                adapter.selectedIds.clear();
                adapter.notifyDataSetChanged();
            }
            return;
        }
        final MessageAdapter adapter2 = ((ConversationFragment) this.fragment).adapter;
        if (adapter2 != null) {
            adapter2.selectionMode = false;
            adapter2.selectedIds.clear();
            adapter2.notifyDataSetChanged();
        }
    }
    
    /**
     * Returns false because the menu inflated in onCreateActionMode is never changed when the mode
     * is shown again or invalidated.
     */
    @Override
    public final boolean onPrepareActionMode(final ActionMode actionMode, final Menu menu) {
        Intrinsics.checkNotNullParameter(actionMode, "mode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        return false;
    }
}
