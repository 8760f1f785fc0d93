/*
 * Builds a ConversationFragment for a conversation, an entity id and a query by passing all three
 * unchanged to newInstance.
 */
package factory;

import app.conversation2.ConversationFragment;

import com.eldebex.smsparser.cleversms.model.ConversationModel;

public final class ConversationFragmentFactory {

    public static ConversationFragment createFragment(ConversationModel conversation, Long entityId, String query) {
        return ConversationFragment.newInstance(conversation, entityId, query);
    }
}
