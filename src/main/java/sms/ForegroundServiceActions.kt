package sms

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.eldebex.smsparser.cleversms.service.ForegroundService

/**
 * Hands each event from the receivers to ForegroundService as an action intent, with the extras
 * under the keys (and types) ForegroundService reads.
 */
object ForegroundServiceActions {

    fun receive(context: Context, subscriptionId: Int?, address: String, body: String, date: Long, status: Int?) {
        val intent = Intent(context, ForegroundService::class.java)
        intent.action = "com.eldebex.smsparser.cleversms.action.INCOMING_SMS"
        // A null subscription id is left out, so ForegroundService reads -1.
        if (subscriptionId != null) {
            intent.putExtra("com.eldebex.smsparser.cleversms.extra.SUBSCRIPTION_ID", subscriptionId)
        }
        intent.putExtra("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER", address)
        intent.putExtra("com.eldebex.smsparser.cleversms.extra.MESSAGE", body)
        intent.putExtra("com.eldebex.smsparser.cleversms.extra.DATE", date)
        // The status is put only when known: ForegroundService tells "absent" apart with hasExtra.
        if (status != null) {
            intent.putExtra(" com.eldebex.smsparser.cleversms.extra.STATUS", status)
        }
        start(context, intent)
    }

    // The notification says MARK_AS_READ; ForegroundService handles it as READ.
    fun markAsRead(context: Context, messageId: Long) {
        val intent = Intent(context, ForegroundService::class.java)
        intent.action = "com.eldebex.smsparser.cleversms.action.READ"
        intent.putExtra(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", messageId)
        start(context, intent)
    }

    fun delete(context: Context, messageId: Long) {
        val intent = Intent(context, ForegroundService::class.java)
        intent.action = "com.eldebex.smsparser.cleversms.action.DELETE"
        intent.putExtra(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", messageId)
        start(context, intent)
    }

    fun sendReply(context: Context, subscriptionId: Int, phoneNumber: String, message: String, channel: String, notificationId: Int, messageId: Long) {
        val intent = Intent(context, ForegroundService::class.java)
        intent.action = "com.eldebex.smsparser.cleversms.action.REPLY"
        intent.putExtra("com.eldebex.smsparser.cleversms.extra.SUBSCRIPTION_ID", subscriptionId)
        intent.putExtra("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER", phoneNumber)
        intent.putExtra("com.eldebex.smsparser.cleversms.extra.MESSAGE", message)
        intent.putExtra(" com.eldebex.smsparser.cleversms.extra.CHANNEL", channel)
        intent.putExtra(" com.eldebex.smsparser.cleversms.extra.ID_NOTIFICATION", notificationId)
        intent.putExtra(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", messageId)
        start(context, intent)
    }

    // The row travels as the intent data; ForegroundService passes it on as the URI extra.
    fun updateStatus(context: Context, uri: Uri, status: Int?) {
        val intent = Intent(context, ForegroundService::class.java)
        intent.action = "com.eldebex.smsparser.cleversms.action.DELIVERED"
        intent.data = uri
        if (status != null) {
            intent.putExtra(" com.eldebex.smsparser.cleversms.extra.STATUS", status)
        }
        start(context, intent)
    }

    // ForegroundService calls startForeground on API 26+, so it is started as a foreground service there.
    private fun start(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent)
    }
}
