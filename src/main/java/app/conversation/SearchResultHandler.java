/*
 * Handles taps on message search results in the conversation list. openSearchResult finds the
 * result's conversation in the search cache and asks the activity to show it, together with the
 * message id and the current query. showMessageDetail copies the result into a MessageModel and
 * shows it in a detail dialog.
 */
package app.conversation;

import android.os.Bundle;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageModel;
import com.eldebex.smsparser.cleversms.model.MessageSearchModel;

import app.sms.ActivityHost;
import app.viewmodel.QueryHolder;
import sms.details.ConversationCache;
import ui.dialog.MessageDetailFragment;

public final class SearchResultHandler
{
    public final ConversationListFragment fragment;
    
    public SearchResultHandler(final ConversationListFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * Nothing opens if the result's thread is not in the cache or the fragment has no item
     * listener.
     */
    public void openSearchResult(final MessageSearchModel messageSearchModel) {
        final ConversationListFragment fragment = this.fragment;
        final ConversationCache searchConversations = fragment.searchConversations;
        ConversationModel conversationByThreadId;
        // searchConversations is null while search is closed; no conversation is found then, and
        // nothing opens.
        if (searchConversations != null) {
            conversationByThreadId = searchConversations.findConversationByThreadId(messageSearchModel.getThreadId());
        }
        else {
            conversationByThreadId = null;
        }
        if (conversationByThreadId != null) {
            final ActivityHost activityBridge = fragment.itemListener;
            if (activityBridge != null) {
                final Long id = messageSearchModel.getId();
                final QueryHolder searchQuery = fragment.searchQuery;
                String query;
                if (searchQuery != null) {
                    // The text passed on is whatever the holder contains now, which may have
                    // changed since the result was loaded. Without a holder it is null.
                    query = (String) searchQuery.query;
                }
                else {
                    query = null;
                }
                activityBridge.activity.showConversation(conversationByThreadId, id, query);
            }
        }
    }
    
    public void showMessageDetail(final MessageSearchModel messageSearchModel) {
        // Only the fields set below carry over; every other MessageModel field keeps its default
        // value.
        final MessageModel messageModel = new MessageModel();
        messageModel.setId(messageSearchModel.getId());
        messageModel.setAddress(messageSearchModel.getAddress());
        messageModel.setBody(messageSearchModel.getBody());
        messageModel.setDate(messageSearchModel.getDate());
        messageModel.setDateSent(messageSearchModel.getDateSent());
        messageModel.setRead(messageSearchModel.getRead());
        messageModel.setStatus(messageSearchModel.getStatus());
        messageModel.setSubId(messageSearchModel.getSubId());
        messageModel.setType(messageSearchModel.getType());
        final Bundle bundle = new Bundle();
        // The model is stored as a Parcelable under this extra key, and the bundle becomes the
        // dialog's arguments before it is shown.
        bundle.putParcelable("com.eldebex.smsparser.cleversms.extra.ENTITY", messageModel);
        final MessageDetailFragment messageDetailFragment = new MessageDetailFragment();
        messageDetailFragment.setArguments(bundle);
        messageDetailFragment.show(this.fragment.requireActivity());
    }
}
