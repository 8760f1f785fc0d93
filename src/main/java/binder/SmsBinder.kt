package binder

import android.provider.Telephony
import android.telephony.SubscriptionInfo
import app.notifications.getParsedDetailsCache
import app.notifications.getSmsHelper
import com.eldebex.smsparser.api.sms.ISmsService
import com.eldebex.smsparser.api.sms.model.PhoneModel
import com.eldebex.smsparser.api.sms.model.SmsModel
import com.eldebex.smsparser.api.sms.model.SubscriptionModel
import com.eldebex.smsparser.cleversms.model.MessageDetailsModel
import com.eldebex.smsparser.cleversms.service.SmsExtensionService
import com.eldebex.smsparser.core.sms.manager.BasePhoneManager
import kotlinx.coroutines.runBlocking
import sms.service.ParseSms

/**
 * The ISmsService that SmsExtensionService gives the apps that bind to it: inbox reads through
 * SmsHelper and its BaseSmsManager, sending through ParseSms, contacts through BasePhoneManager.
 */
class SmsBinder(private val service: SmsExtensionService) : ISmsService.Stub() {
    private val phoneManager = BasePhoneManager(service)

    override fun getLastSms(senders: List<String>): List<SmsModel> = getLastSmsWithLimit(senders, 1)

    @Suppress("UNCHECKED_CAST")
    override fun getLastSmsWithLimit(senders: List<String>, limit: Int): List<SmsModel> =
        getSmsHelper().getLastSms(senders, limit) as List<SmsModel>

    override fun getSmsByDate(senders: List<String>, timeMs: Long): List<SmsModel> =
        getSmsHelper().smsManager.getSms(senders, timeMs)

    override fun getSmsByPeriod(senders: List<String>, timeMsFrom: Long, timeMsTo: Long): List<SmsModel> =
        getSmsHelper().smsManager.getSmsByPeriod(senders, timeMsFrom, timeMsTo)

    /**
     * Blocks the calling Binder thread until the send engine reports the result.
     */
    override fun sendSms(phone: String, message: String, slot: Int): Boolean =
        runBlocking { ParseSms(service, slot, phone, message).invoke().success }

    override fun isDualSim(): Boolean = getSmsHelper().isDualSim

    override fun activeSubscriptions(): List<SubscriptionModel> =
        getSmsHelper().subscriptions.map { it as SubscriptionInfo }
            .map { SubscriptionModel(it.subscriptionId, it.simSlotIndex, it.displayName?.toString()) }

    override fun getContactName(address: String): String? = phoneManager.getContactName(address)

    override fun getPhonesFromSMSLog(): List<PhoneModel> = phoneManager.phonesFromSMSLog

    override fun getPhonesFromContacts(): List<PhoneModel> = phoneManager.phonesFromContacts

    /**
     * A parser changed and now takes the senders regex finds. The cached details it may now give
     * otherwise ("<id>.json" in the cache directory: the messages it parsed and the messages from
     * those senders) are dropped, so LoadMessageDetails asks the parsers again.
     */
    override fun parsedChanged(parserId: Int, regex: String?) {
        val repository = getParsedDetailsCache()
        val files = repository.context.cacheDir.listFiles { file -> file.name.matches(Regex("\\d+\\.json")) } ?: return
        for (file in files) {
            val details = repository.gson.fromJson(file.readText(), MessageDetailsModel::class.java)
            if (details.history.any { it.idParser == parserId.toString() } || senderMatches(file.nameWithoutExtension, regex)) {
                file.delete()
            }
        }
    }

    private fun senderMatches(smsId: String, regex: String?): Boolean {
        if (regex == null) return false
        service.contentResolver.query(Telephony.Sms.CONTENT_URI, arrayOf(Telephony.Sms.ADDRESS), "_id = ?", arrayOf(smsId), null)?.use { cursor ->
            return cursor.moveToFirst() && Regex(regex).containsMatchIn(cursor.getString(0) ?: "")
        }
        return false
    }
}
