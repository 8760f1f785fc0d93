package app.backup

import app.notifications.getLogRepository
import app.sms.SmsSendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParseAndNotify(private val owner: SmsDeleteViewModel, private val address: String, private val body: String, private val threadId: Int?){

    suspend fun invoke(){
        // State 1 is set before sending, then 2 on success or 3 on failure with the result
        // message.
        owner.sendThreadState.value = SendProcess(1)
        val result = withContext(Dispatchers.Default) {SmsSendCoroutine(address, body, threadId, getLogRepository()).invoke()}
        owner.sendThreadState.value = SendProcess(if(result.success) 2 else 3, result.message)
    }
}
