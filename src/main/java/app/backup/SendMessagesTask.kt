package app.backup

import app.notifications.getSmsHelper
import app.sms.SmsSendResult
import app.sms.sendSmsCoroutine
import com.eldebex.smsparser.cleversms.model.ConversationModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The contact picker's send: the text goes to each address in turn (state 1), then the
// conversation of the last one is loaded and posted with state 2; the first failure stops with 3.
class SendMessagesTask(private val owner: SmsSyncViewModel, private val addresses: ArrayList<String>, private val body: String, private val subId: Int?) {

    suspend fun invoke() {
        owner.state.value = SendProcess(1, null, null)
        var result = SmsSendResult()
        for (address in addresses) {
            result = withContext(Dispatchers.Default) { getSmsHelper().sendSmsCoroutine(address, body, subId) }
            if (!result.success) {
                owner.state.value = SendProcess(3, result.threadId, null)
                return
            }
        }
        @Suppress("UNCHECKED_CAST")
        val conversation = withContext(Dispatchers.IO, LoadConversationJob(owner, result, null) as suspend CoroutineScope.() -> ConversationModel?)
        owner.state.value = SendProcess(2, result.threadId, conversation)
    }
}
