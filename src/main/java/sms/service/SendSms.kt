package sms.service

import app.notifications.getLogRepository
import com.eldebex.smsparser.cleversms.service.SmsExtensionService
import app.sms.ParseResult
import app.sms.sendSmsCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendSms(private val service: SmsExtensionService, private val slotIndex: Int, private val address: String, private val body: String){

    /**
     * Both steps run on Dispatchers.Default, so callers may invoke this from the main thread.
     */
    suspend fun invoke(): ParseResult {
        val subscriptionId = withContext(Dispatchers.Default){ resolveSubscriptionId(slotIndex)}
        return withContext(Dispatchers.Default){getLogRepository().sendSmsCoroutine(address, body, subscriptionId)}
    }
}
