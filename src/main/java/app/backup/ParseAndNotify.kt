package app.backup

import app.notifications.getSmsHelper
import app.sms.sendSmsCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParseAndNotify(private val owner: SmsDeleteViewModel, private val address: String, private val body: String, private val subscriptionId: Int?){

    suspend fun invoke(){
        // State 1 is set before sending, then 2 on success or 3 on failure, with the thread id and
        // the error text of the result.
        owner.state.value = SendProcess(1, null, null)
        val result = withContext(Dispatchers.Default) {getSmsHelper().sendSmsCoroutine(address, body, subscriptionId)}
        owner.state.value = SendProcess(if(result.success) 2 else 3, result.threadId, null, result.message)
    }
}
