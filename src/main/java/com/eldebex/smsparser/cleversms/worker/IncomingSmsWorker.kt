/*
 * Handles incoming-SMS background work and builds the action buttons for an SMS notification.
 * doWork moves to the IO dispatcher and returns what IncomingSmsCoroutine yields for this worker
 * as the job result. buildNotificationActions wraps broadcast intents aimed at ActionReceiver in
 * PendingIntents, one per action, each taking its request code from the shared CounterSettings
 * counter.
 */
package com.eldebex.smsparser.cleversms.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.sms.work.IncomingSmsCoroutine
import com.eldebex.smsparser.cleversms.R
import com.eldebex.smsparser.cleversms.broadcast.ActionReceiver
import com.eldebex.smsparser.cleversms.model.ConversationModel
import com.eldebex.smsparser.cleversms.app.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.notify.CounterSettings

class IncomingSmsWorker(private val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext IncomingSmsCoroutine(this@IncomingSmsWorker)
    }

    /**
     * Actions come in the order reply, mark as read, delete, and delete is always present; for
     * example, with isRead true and canCallReply() false the list holds only the delete action.
     */
    fun buildNotificationActions(subscriptionId: Int, messageId: Long, notificationId: Int, channel: String, isRead: Boolean, conversationModel: ConversationModel): ArrayList<NotificationCompat.Action> {
        val actions = ArrayList<NotificationCompat.Action>()

        // Reply is offered only when the conversation allows it and the device runs Android O or
        // later.
        if (conversationModel.canCallReply() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val replyIntent = Intent(context, ActionReceiver::class.java).apply { // Intent used for RemoteInput.
                action = "com.eldebex.smsparser.cleversms.action.REPLY"
                putExtra("com.eldebex.smsparser.cleversms.extra.SUBSCRIPTION_ID", subscriptionId)
                putExtra(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", messageId)
                putExtra(" com.eldebex.smsparser.cleversms.extra.ID_NOTIFICATION", notificationId)
                putExtra(" com.eldebex.smsparser.cleversms.extra.CHANNEL", channel)
                putExtra("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER", conversationModel.address)
            }
            // The system treats PendingIntents with equal intents and request codes as one, so a
            // fresh counter value keeps each notification's extras apart; FLAG_MUTABLE lets the
            // system add the typed reply to the intent.
            val messageReplyPendingIntent = PendingIntent.getBroadcast(context, CounterSettings.HOLDER.getInstance(AppContext.context).nextCounter(),
                replyIntent, PendingIntent.FLAG_MUTABLE)

            // The receiver has to read the reply text under this same key, for example with
            // RemoteInput.getResultsFromIntent.
            val replyKey = "com.eldebex.smsparser.cleversms.keys.REPLY"
            val replyLabel: String = context.resources.getString(R.string.reply)
            val remoteInput = RemoteInput.Builder(replyKey).setLabel(replyLabel).setAllowFreeFormInput(true).build()

            val replyActionBuilder = NotificationCompat.Action.Builder(0, context.resources.getString(R.string.reply), messageReplyPendingIntent)
            replyActionBuilder.addRemoteInput(remoteInput)
            // Lets the system attach suggested replies to this action.
            replyActionBuilder.setAllowGeneratedReplies(true)
            actions.add(replyActionBuilder.build())
        }

        // Mark as read is left out for messages already read.
        if (!isRead) {
            val markIntent = Intent(context, ActionReceiver::class.java).apply {
                action = "com.eldebex.smsparser.cleversms.action.MARK_AS_READ"
                putExtra(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", messageId)
                putExtra(" com.eldebex.smsparser.cleversms.extra.ID_NOTIFICATION", notificationId)
            }
            val messageMarkPendingIntent = PendingIntent.getBroadcast(context, CounterSettings.HOLDER.getInstance(AppContext.context).nextCounter(),
                markIntent, PendingIntent.FLAG_MUTABLE)
            actions.add(NotificationCompat.Action.Builder(0, context.resources.getString(R.string.mark_as_read), messageMarkPendingIntent).build())
        }

        // Delete is added unconditionally, so the returned list is never empty.
        val deleteIntent = Intent(context, ActionReceiver::class.java).apply {
            action = "com.eldebex.smsparser.cleversms.action.DELETE"
            putExtra(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", messageId)
            putExtra(" com.eldebex.smsparser.cleversms.extra.ID_NOTIFICATION", notificationId)
        }
        val messageDeletePendingIntent = PendingIntent.getBroadcast(context, CounterSettings.HOLDER.getInstance(AppContext.context).nextCounter(),
            deleteIntent, PendingIntent.FLAG_MUTABLE)
        actions.add(NotificationCompat.Action.Builder(0, context.resources.getString(R.string.delete), messageDeletePendingIntent).build())

        return actions
    }
}
