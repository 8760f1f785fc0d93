/*
 * Reacts to two LiveData streams of a ConversationFragment, picked by mode. Mode 0 receives
 * SendProcess states and drives the compose area; any other mode receives PagedList pages of
 * messages and feeds them to the adapter. For sending, state 1 puts the screen into a busy state.
 * State 2 resets it after success and may move the fragment onto a new thread, and state 3 shows a
 * failure snackbar. States 2 and 3 both end by hiding the progress bar.
 */
package app.conversation2;

import kotlin.jvm.internal.Intrinsics;

import app.backup.SendProcess;
import app.databinding.ConversationBinding;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.register.SmsRegister;

import common.Utils;

// State observation logic (sending state changes, paged list updates).
public final class ConversationStateObserver implements Observer {
    public final int mode;
    public final ConversationFragment fragment;

    public ConversationStateObserver(ConversationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        ConversationFragment conversationFragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    SendProcess sendProcess = (SendProcess) obj;
                    Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                    int status = sendProcess.state;
                    // State 1: the input loses focus and the keyboard is hidden, then the action
                    // button is hidden and the progress bar made visible, so the button is out of
                    // reach while the state is 1.
                    if (status == 1) {
                        ConversationBinding conversationBinding = conversationFragment.binding;
                        Intrinsics.checkNotNull(conversationBinding);
                        conversationBinding.editTextMessage.clearFocus();
                        conversationFragment.hideKeyboard();
                        conversationBinding = conversationFragment.binding;
                        Intrinsics.checkNotNull(conversationBinding);
                        conversationBinding.fabAction.hide();
                        conversationBinding = conversationFragment.binding;
                        Intrinsics.checkNotNull(conversationBinding);
                        conversationBinding.progressBar.setVisibility(0);
                    } else {
                        if (status == 2) {
                            // A null threadId skips the thread switch; the input is still cleared
                            // and the button shown again.
                            Long threadId = sendProcess.threadId;
                            if (threadId != null) {
                                ConversationModel conversation = conversationFragment.conversation;
                                if (conversation == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("conversation");
                                    throw null;
                                }
                                long currentThreadId = conversation.getThreadId();
                                // Example: a conversation on thread 7 that gets threadId 42 is
                                // moved to 42 and reloaded; one already on 42 keeps its session
                                // and adapter.
                                if (threadId.longValue() != currentThreadId) {
                                    conversation = conversationFragment.conversation;
                                    if (conversation == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("conversation");
                                        throw null;
                                    }
                                    // The old session and adapter are released first, then the
                                    // model is updated, the source is replaced, and the list is
                                    // reloaded and rebound. DateHeaderDecoration reads
                                    // fragment.source, so the new session must be in place before
                                    // the reload.
                                    conversationFragment.releaseAdapter();
                                    // The shared Utils.activeAddress is set to this conversation's
                                    // address before its thread id is changed.
                                    Utils.activeAddress = conversation.getAddress();
                                    conversation.setThreadId(threadId);
                                    SmsRegister register = SmsRegister.getInstance();
                                    Context context = conversationFragment.requireContext();
                                    long longValue = threadId;
                                    conversation = conversationFragment.conversation;
                                    if (conversation == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("conversation");
                                        throw null;
                                    }
                                    // The session is looked up or created for the new thread id
                                    // and the conversation's parser flag; it becomes the source
                                    // that paging and DateHeaderDecoration read.
                                    conversationFragment.source = register.getOrCreateSession(context, longValue,
                                            conversation.getHasParsers());
                                    conversationFragment.loadMessages();
                                    conversationFragment.bindConversation();
                                }
                            }
                            ConversationBinding conversationBinding = conversationFragment.binding;
                            Intrinsics.checkNotNull(conversationBinding);
                            // The text is cleared only on success; state 3 leaves the draft in the
                            // input.
                            conversationBinding.editTextMessage.setText(null);
                            conversationBinding = conversationFragment.binding;
                            Intrinsics.checkNotNull(conversationBinding);
                            conversationBinding.fabAction.show();
                        } else {
                            // Any state other than 1, 2 or 3 returns here and leaves the whole UI
                            // unchanged, progress bar included.
                            if (status != 3) {
                                return;
                            }
                            ConversationBinding conversationBinding = conversationFragment.binding;
                            Intrinsics.checkNotNull(conversationBinding);
                            Snackbar snackbar = Snackbar.make(conversationBinding.editTextMessage, R.string.send_failed, Snackbar.LENGTH_LONG);
                            // The snackbar's action button is wired to the fragment's
                            // moreClickListener.
                            snackbar.setAction(R.string.send_failed_more, conversationFragment.moreClickListener);
                            snackbar.show();
                            conversationBinding = conversationFragment.binding;
                            Intrinsics.checkNotNull(conversationBinding);
                            conversationBinding.fabAction.show();
                        }
                        ConversationBinding conversationBinding = conversationFragment.binding;
                        Intrinsics.checkNotNull(conversationBinding);
                        // Reached only for states 2 and 3; visibility 8 takes the progress bar out
                        // of the layout.
                        conversationBinding.progressBar.setVisibility(8);
                    }
                    return;
                }
            default:
                {
                    // Each page list is submitted and then followed by a full
                    // notifyDataSetChanged, and the view scrolls to entityId after every delivery.
                    // Both adapter calls are skipped while the adapter is null.
                    PagedList pagedData = (PagedList) obj;
                    Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                    Intrinsics.checkNotNullParameter(pagedData, "t");
                    PagedListAdapter pagedAdapter = conversationFragment.adapter;
                    if (pagedAdapter != null) {
                        pagedAdapter.submitList(pagedData);
                    }
                    RecyclerView.Adapter listAdapter = conversationFragment.adapter;
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                    conversationFragment.scrollToMessage(conversationFragment.entityId);
                    return;
                }
        }
    }
}
