/*
 * Swipe handler that queues a delete job for the swiped item, used for the conversation list (kind
 * 0) and for a conversation's messages (any other kind). On a swipe it reattaches the item touch
 * helper, looks up the item at the holder's position, marks its id as pending in the adapter and
 * redraws that row. It then adds the model to the view model's pending deletes and launches the
 * delete job in the view model's scope. The view model's pending list keeps the job from being
 * launched twice for the same thread or message.
 */
package app.conversation;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.DeleteConversationThread;
import app.backup.DeleteMessageIfSelected;
import app.backup.SmsDeleteViewModel;
import app.backup.SmsListViewModel;
import base.BaseFragment;
import app.contacts.ConversationAdapter;
import app.contacts.MessageAdapter;
import app.conversation2.ConversationFragment;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageModel;
import com.eldebex.smsparser.core.view.EmptyRecyclerView;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SearchTabAdapter extends ItemTouchHelper.SimpleCallback
{
    public final int kind;
    public final BaseFragment host;
    
    public SearchTabAdapter(final BaseFragment host, final int kind) {
        // Every instance swipes left or right and never drags; kind picks the list in onSwiped.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.kind = kind;
        this.host = host;
    }

    /**
     * Always returns false, so items never move, which matches the zero drag flags.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }


    /**
     * direction is never read, so left and right swipes take the same path.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        BaseFragment fragment = this.host;
        switch (this.kind) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                    ConversationListFragment conversationsFragment = (ConversationListFragment) fragment;
                    // The helper is detached with attachToRecyclerView(null) and then
                    // attached again to the same recycler view before
                    // the swiped item is handled.
                    ItemTouchHelper itemTouchHelper = conversationsFragment.itemTouchHelper;
                    if (itemTouchHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
                        throw null;
                    }
                    itemTouchHelper.attachToRecyclerView(null);
                    ItemTouchHelper reattachedHelper = conversationsFragment.itemTouchHelper;
                    if (reattachedHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
                        throw null;
                    }
                    EmptyRecyclerView emptyRecyclerView = conversationsFragment.recyclerView;
                    if (emptyRecyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    reattachedHelper.attachToRecyclerView(emptyRecyclerView.getRecyclerView());
                    // The position is read after reattaching and is used
                    // both for the item lookup and for notifyItemChanged().
                    int position = viewHolder.getBindingAdapterPosition();
                    // The current list is indexed directly with the adapter position. A null
                    // adapter means there is no model, and nothing else happens.
                    PagedListAdapter pagedAdapter = conversationsFragment.adapter;
                    ConversationModel model;
                    if (pagedAdapter != null) {
                        model = (ConversationModel) pagedAdapter.getCurrentList().get(position);
                    } else {
                        model = null;
                    }
                    if (model != null) {
                        app.contacts.ConversationAdapter conversationsAdapter = conversationsFragment.adapter;
                        if (conversationsAdapter != null) {
                            long threadId = model.getThreadId();
                            // The thread id is boxed to Long for contains and add, so it is added
                            // only once however often the row is swiped.
                            ArrayList removedThreadIds = conversationsAdapter.pendingDeleteThreadIds;
                            if (!removedThreadIds.contains(threadId)) {
                                removedThreadIds.add(Long.valueOf(threadId));
                            }
                        }
                        RecyclerView.Adapter adapter = conversationsFragment.adapter;
                        if (adapter != null) {
                            // Only the swiped row is rebound.
                            adapter.notifyItemChanged(position);
                        }
                        app.backup.SmsListViewModel viewModel = conversationsFragment.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        ArrayList pendingDeletes = viewModel.pendingDeletes;
                        // A model already pending for the same thread id ends the swipe here. A
                        // second swipe therefore marks and rebinds the row but launches no second
                        // job.
                        for (Object pending : pendingDeletes) {
                            if (((ConversationModel) pending).getThreadId() == model.getThreadId()) {
                                return;
                            }
                        }
                        pendingDeletes.add(model);
                        // The job gets the model, 5000L and the view model, and it is launched
                        // only after the model has joined pendingDeletes.
                        app.backup.DeleteConversationThread deleteJob = new app.backup.DeleteConversationThread(model, 5000L, viewModel);
                        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> deleteJob.invoke(continuation));
                        return;
                    }
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                    // Messages follow the same steps, keyed by message id instead of thread id.
                    app.conversation2.ConversationFragment messagesFragment = (app.conversation2.ConversationFragment) fragment;
                    ItemTouchHelper itemTouchHelper = messagesFragment.itemTouchHelper;
                    if (itemTouchHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
                        throw null;
                    }
                    itemTouchHelper.attachToRecyclerView(null);
                    ItemTouchHelper reattachedHelper = messagesFragment.itemTouchHelper;
                    if (reattachedHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
                        throw null;
                    }
                    EmptyRecyclerView emptyRecyclerView = messagesFragment.recyclerView;
                    if (emptyRecyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    reattachedHelper.attachToRecyclerView(emptyRecyclerView.getRecyclerView());
                    int position = viewHolder.getBindingAdapterPosition();
                    PagedListAdapter pagedAdapter = messagesFragment.adapter;
                    MessageModel model;
                    if (pagedAdapter != null) {
                        model = (MessageModel) pagedAdapter.getCurrentList().get(position);
                    } else {
                        model = null;
                    }
                    if (model != null) {
                        app.contacts.MessageAdapter messagesAdapter = messagesFragment.adapter;
                        if (messagesAdapter != null) {
                            long id = model.getId();
                            ArrayList removedIds = messagesAdapter.pendingDeleteIds;
                            // Uses the same boxing and single add as the thread ids above.
                            if (!removedIds.contains(id)) {
                                removedIds.add(Long.valueOf(id));
                            }
                        }
                        RecyclerView.Adapter adapter = messagesFragment.adapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                        app.backup.SmsDeleteViewModel viewModel = messagesFragment.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        ArrayList pendingDeletes = viewModel.pendingDeletes;
                        // Pending messages are matched by id, and a match returns before a second
                        // DeleteMessageIfSelected is launched.
                        for (Object pending : pendingDeletes) {
                            if (((MessageModel) pending).getId() == model.getId()) {
                                return;
                            }
                        }
                        pendingDeletes.add(model);
                        app.backup.DeleteMessageIfSelected deleteJob = new app.backup.DeleteMessageIfSelected(model, 5000L, viewModel);
                        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> deleteJob.invoke(continuation));
                        return;
                    }
                    return;
                }
        }
    }
}
