/*
 * Resolves the subscription id for the SIM slot, then sends the SMS through the helper, both on
 * the Default dispatcher, and returns the helper's send result.
 */
package sms.service

import app.notifications.getSmsHelper
import com.eldebex.smsparser.cleversms.service.SmsExtensionService
import app.sms.SmsSendResult
import app.sms.sendSmsCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParseSms(private val service: SmsExtensionService, private val slotIndex: Int, private val address: String, private val body: String){

    suspend fun invoke(): SmsSendResult {
        val subscriptionId = withContext(Dispatchers.Default){ resolveSubscriptionId(slotIndex)}
        return withContext(Dispatchers.Default){getSmsHelper().sendSmsCoroutine(address, body, subscriptionId)}
    }
}
