package sms.service

import app.notifications.getLogRepository
import com.eldebex.smsparser.cleversms.service.SmsExtensionService
import app.sms.ParseResult
import app.sms.sendSmsCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParseSms(private val service: SmsExtensionService, private val index: Int, private val address: String, private val body: String){

    /**
     * Both steps run on Dispatchers.Default, so callers may invoke this from the main thread.
     */
    suspend fun invoke(): ParseResult {
        val threadId = withContext(Dispatchers.Default){ resolveSubscriptionId(index)}
        return withContext(Dispatchers.Default){getLogRepository().sendSmsCoroutine(address, body, threadId)}
    }
}
