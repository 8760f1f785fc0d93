/*
 * Sends a text SMS as a suspending call that completes once `SmsSentReceiver` sees the sent
 * report. When the app holds the default SMS role, the message is first written to the provider as
 * an outbox row. That row's `Uri` is shared with the receiver and set as the data of every
 * delivery intent. The receiver is registered before sending. Each message part then gets its own
 * sent and delivery `PendingIntent`, each flagged as last part or not. The send uses a
 * per-subscription `SmsManager` on dual-SIM devices when `subId` is given, and the default one
 * otherwise.
 */
package app.sms

import android.app.PendingIntent
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.provider.Telephony
import android.telephony.SmsManager
import com.eldebex.smsparser.cleversms.app.AppContext
import app.notify.CounterSettings
import app.notifications.getSmsSettings
import app.receiver.ReceiverCompat
import com.eldebex.smsparser.cleversms.broadcast.SmsDeliveryReceiver
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun SmsHelper.sendSmsCoroutine(address: String, message: String, subId: Int?): SmsSendResult {
    // Resumed by SmsSentReceiver, or with an empty SmsSendResult if anything here throws.
    return suspendCancellableCoroutine<SmsSendResult> { continuation ->
        val uri = Ref.ObjectRef<Uri>()
        var broadcastReceiver: SmsSentReceiver? = null
        try {
            // This starts false and is handed to the receiver; nothing in this function sets it.
            val isLastPart = Ref.BooleanRef()

            // Provider writes happen only while the app holds the default SMS role; otherwise the
            // message is sent with no stored row.
            if (getSmsSettings().isDefaultSmsApp()) {
                try {
                    val contentValues = ContentValues()
                    contentValues.put("address", address)
                    contentValues.put("body", message)
                    contentValues.put("date", System.currentTimeMillis())
                    contentValues.put("type", Telephony.Sms.MESSAGE_TYPE_OUTBOX)
                    if (subId != null) {
                        contentValues.put("sub_id", subId.toInt())
                    }

                    val resolver = context.contentResolver
                    val insertedUri: Uri? = resolver.insert(Telephony.Sms.Sent.CONTENT_URI, contentValues)
                    uri.element = insertedUri
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val action = "com.eldebex.smsparser.cleversms.action.SMS_SENT"
            broadcastReceiver = SmsSentReceiver(uri, isLastPart, address, continuation)

            // On API 33 and later, registration goes through `ReceiverCompat`; earlier versions
            // use the plain `Context` call.
            if (Build.VERSION.SDK_INT >= 33) {
                ReceiverCompat.registerReceiver(context, broadcastReceiver, IntentFilter(action))
            } else {
                context.registerReceiver(broadcastReceiver, IntentFilter(action))
            }
            // A send that is given up before its report lets the receiver go too.
            val registered: SmsSentReceiver = broadcastReceiver
            continuation.invokeOnCancellation { context.unregisterReceiver(registered) }

            val sentIntentList = ArrayList<PendingIntent>()
            val deliveryIntentList = ArrayList<PendingIntent>()

            var partCount = 0
            // `divideMessage` splits the text into SMS-sized parts; a short message yields one
            // part.
            val parts = SmsManager.getDefault().divideMessage(message)
            for (part in parts) {
                partCount++
                val sentIntent = Intent(action)
                // The flag is true only for the final part. With 3 parts, `partCount` equals 3
                // only on the third pass, so the flags are false, false, true.
                sentIntent.putExtra("com.eldebex.smsparser.cleversms.extra.LAST_PART", parts.size == partCount)

                val sentContext = context
                // Extras do not count when Android matches `PendingIntent`s. A fresh request code
                // per intent therefore keeps each part's `LAST_PART` extra from being merged with
                // another's.
                val sentCounter = CounterSettings.HOLDER.getInstance(AppContext.context).nextCounter()
                val sentPendingIntent = PendingIntent.getBroadcast(
                    sentContext,
                    sentCounter,
                    sentIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                sentIntentList.add(sentPendingIntent)

                val deliveryIntent = Intent(context, SmsDeliveryReceiver::class.java)
                deliveryIntent.putExtra("com.eldebex.smsparser.cleversms.extra.LAST_PART", parts.size == partCount)
                // This is null when no row was written, so the delivery receiver then gets no
                // `Uri`.
                deliveryIntent.data = uri.element

                val deliveryContext = context
                val deliveryCounter = CounterSettings.HOLDER.getInstance(AppContext.context).nextCounter()
                val deliveryPendingIntent = PendingIntent.getBroadcast(
                    deliveryContext,
                    deliveryCounter,
                    deliveryIntent,
                    // Mutable: the platform fills in the report's pdu and format, which an
                    // immutable PendingIntent would drop. The intent is explicit.
                    PendingIntent.FLAG_MUTABLE
                )
                deliveryIntentList.add(deliveryPendingIntent)
            }

            val smsManager: SmsManager = if (isDualSim() && subId != null) {
                SmsManager.getSmsManagerForSubscriptionId(subId)
            } else {
                SmsManager.getDefault()
            }
            // `parts`, `sentIntentList` and `deliveryIntentList` have one entry each per part, in
            // the same order.
            smsManager.sendMultipartTextMessage(address, null, parts, sentIntentList, deliveryIntentList)
        } catch (e: Exception) {
            e.printStackTrace()
            // As SmsSentReceiver's failure branch: the written row fails, the receiver goes.
            uri.element?.let { context.contentResolver.update(it, ContentValues().apply { put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_FAILED) }, null, null) }
            // The receiver is null if the failure came before it was built.
            broadcastReceiver?.let { context.unregisterReceiver(it) }
            continuation.resume(SmsSendResult())
        }
    }
}
