package app.conversation2;

import app.backup.SendProcess;
import app.databinding.ConversationBinding;

import android.content.Context;

import androidx.lifecycle.C_2;

import app.flow.Q_2;
import app.flow.T_2;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.register.SmsRegister;

import g0.X_2;

// State observation logic (sending state changes, paged list updates).
public final class ConversationStateObserver implements C_2 {
    /**
     * 0 handles SendProcess updates. Any other value handles paged list data.
     */
    public final int mode;
    public final ConversationFragment fragment;

    public ConversationStateObserver(ConversationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        int mode = this.mode;
        ConversationFragment conversationFragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    SendProcess sendProcess = (SendProcess) obj;
                    int defaultMode = ConversationFragment.DEFAULT_MODE;
                    f2.i_2.i(conversationFragment, "this$0");
                    // Status 1 clears focus, hides the keyboard and shows progress. 2 clears the
                    // input. 3 shows a snackbar and keeps the text. Any other status returns early
                    // and leaves the progress bar untouched.
                    int status = sendProcess.status;
                    if (status == 1) {
                        ConversationBinding conversationBinding = conversationFragment.binding;
                        f2.i_2.f(conversationBinding);
                        conversationBinding.editTextMessage.clearFocus();
                        conversationFragment.hideKeyboard();
                        conversationBinding = conversationFragment.binding;
                        f2.i_2.f(conversationBinding);
                        conversationBinding.buttonSend.d(true);
                        conversationBinding = conversationFragment.binding;
                        f2.i_2.f(conversationBinding);
                        conversationBinding.progressBar.setVisibility(0);
                    } else {
                        if (status == 2) {
                            Long threadId = sendProcess.threadId;
                            // A null thread ID, or one equal to the current one, only clears the
                            // input. A different ID moves the conversation to that thread.
                            if (threadId != null) {
                                ConversationModel conversation = conversationFragment.conversation;
                                if (conversation == null) {
                                    f2.i_2.w("conversation");
                                    throw null;
                                }
                                long currentThreadId = conversation.getThreadId();
                                if (threadId.longValue() != currentThreadId) {
                                    conversation = conversationFragment.conversation;
                                    if (conversation == null) {
                                        f2.i_2.w("conversation");
                                        throw null;
                                    }
                                    // The model is updated first, then the source is replaced,
                                    // then the list is reloaded and rebound. DateHeaderDecoration
                                    // reads fragment.source, so the new session must be in place
                                    // before the reload.
                                    conversation.setThreadId(threadId);
                                    SmsRegister register = SmsRegister.getInstance();
                                    Context context = conversationFragment.X();
                                    long longValue = threadId;
                                    conversation = conversationFragment.conversation;
                                    if (conversation == null) {
                                        f2.i_2.w("conversation");
                                        throw null;
                                    }
                                    conversationFragment.source = register.getOrCreateSession(context, longValue,
                                            conversation.getHasParsers());
                                    conversationFragment.loadMessages();
                                    conversationFragment.bindConversation();
                                }
                            }
                            ConversationBinding conversationBinding = conversationFragment.binding;
                            f2.i_2.f(conversationBinding);
                            conversationBinding.editTextMessage.setText(null);
                            conversationBinding = conversationFragment.binding;
                            f2.i_2.f(conversationBinding);
                            conversationBinding.buttonSend.f(true);
                        } else {
                            if (status != 3) {
                                return;
                            }
                            ConversationBinding conversationBinding = conversationFragment.binding;
                            f2.i_2.f(conversationBinding);
                            i1.o_2 snackbar = i1.o_2.f(conversationBinding.editTextMessage);
                            // The snackbar's action uses moreClickListener. The message text stays
                            // in the input.
                            snackbar.g(conversationFragment.moreClickListener);
                            snackbar.h();
                            conversationBinding = conversationFragment.binding;
                            f2.i_2.f(conversationBinding);
                            conversationBinding.buttonSend.f(true);
                        }
                        // Reached for statuses 2 and 3 only. 8 is View.GONE, and 1 set it to 0,
                        // View.VISIBLE.
                        ConversationBinding conversationBinding = conversationFragment.binding;
                        f2.i_2.f(conversationBinding);
                        conversationBinding.progressBar.setVisibility(8);
                    }
                    return;
                }
            default:
                {
                    Q_2 pagedData = (Q_2) obj;
                    int defaultMode = ConversationFragment.DEFAULT_MODE;
                    f2.i_2.i(conversationFragment, "this$0");
                    f2.i_2.i(pagedData, "t");
                    T_2 pagedAdapter = conversationFragment.adapter;
                    if (pagedAdapter != null) {
                        // Both calls go to the same adapter field. After every page update the
                        // list scrolls to entityId again.
                        pagedAdapter.k(pagedData);
                    }
                    X_2 listAdapter = conversationFragment.adapter;
                    if (listAdapter != null) {
                        listAdapter.d();
                    }
                    conversationFragment.scrollToMessage(conversationFragment.entityId);
                    return;
                }
        }
    }
}
