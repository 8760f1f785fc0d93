/*
 * Immutable value describing the progress of a send: a state code, an optional thread id, an
 * optional conversation and an optional error message. equals, hashCode and toString use only
 * state, threadId and conversation, so two instances that differ only in message compare equal.
 */
package app.backup;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import kotlin.jvm.internal.Intrinsics;

public final class SendProcess {
    public final ConversationModel conversation;
    public final int state;
    public final Long threadId;
    // The error text of a failed send (state 3).
    public final String message;

    // Bit 2 of defaultMask leaves threadId unset.
    public SendProcess(int state, Long threadId, int defaultMask) {
        // For example, (1, 5L, 2) stores threadId null and (1, 5L, 0) stores 5; conversation and
        // message stay null.
        this(state, (defaultMask & 2) != 0 ? null : threadId, null);
    }

    public SendProcess(int state, Long threadId, ConversationModel conversation) {
        // Leaves message null.
        this(state, threadId, conversation, null);
    }

    public SendProcess(int state, Long threadId, ConversationModel conversation, String message) {
        this.state = state;
        this.threadId = threadId;
        this.conversation = conversation;
        this.message = message;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendProcess)) {
            return false;
        }
        SendProcess other = (SendProcess) obj;
        if (!(this.state == other.state && Intrinsics.areEqual(this.threadId, other.threadId) && Intrinsics.areEqual(this.conversation, other.conversation))) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int i = this.state * 31;
        Long l = this.threadId;
        int conversationHash = 0;
        // Combines the fields with the usual 31 multiplier and counts null as 0; state 2 with no
        // threadId and no conversation gives (2*31+0)*31+0 = 1922.
        int hashCode = (i + (l == null ? 0 : l.hashCode())) * 31;
        ConversationModel conversationModel = this.conversation;
        if (conversationModel != null) {
            conversationHash = conversationModel.hashCode();
        }
        return hashCode + conversationHash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SendProcess(state=" + this.state + ", threadId=" + this.threadId + ", conversation=" + this.conversation + ")";
    }
}
