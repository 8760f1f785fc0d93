package app.sms

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.eldebex.smsparser.cleversms.service.ForegroundService

/**
 * After each received message, asks ForegroundService to shrink the sender's conversation to the
 * limit set in the settings.
 */
object ConversationShrinker {

    fun onMessageReceived(context: Context, sender: String) {
        val intent = Intent(context, ForegroundService::class.java)
        intent.action = "com.eldebex.smsparser.cleversms.action.SHRINK_CONVERSATION"
        intent.putExtra("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER", sender)
        ContextCompat.startForegroundService(context, intent)
    }
}
