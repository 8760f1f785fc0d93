/*
 * Sends a reply SMS described by the worker's input data. When the send succeeds, it passes the
 * original message id to markSentAsRead and replaces the notification with the same id by a short
 * "message sent" notification on the given channel. The worker reports success whether or not the
 * send succeeded.
 */
package app.sms.work

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.ListenableWorker
import com.eldebex.smsparser.cleversms.app.AppContext
import app.notifications.getSmsHelper
import app.sms.sendSmsCoroutine
import com.eldebex.smsparser.cleversms.R
import com.eldebex.smsparser.cleversms.worker.ReplayWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReplayWorker.ReplayCoroutine(worker: ReplayWorker): ListenableWorker.Result {
    val subscriptionId = worker.inputData.getInt("com.eldebex.smsparser.cleversms.extra.SUBSCRIPTION_ID", -1)
    // Address, body and channel must be present or !! throws; missing ids default to -1.
    val destinationAddress = worker.inputData.getString("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER")!!
    val messageBody = worker.inputData.getString("com.eldebex.smsparser.cleversms.extra.MESSAGE")!!
    val channelId = worker.inputData.getString(" com.eldebex.smsparser.cleversms.extra.CHANNEL")!!
    val notificationId = worker.inputData.getInt(" com.eldebex.smsparser.cleversms.extra.ID_NOTIFICATION", -1)
    val idMessage = worker.inputData.getLong(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", -1)

    val smsHelper = getSmsHelper()


    // The send runs on the IO dispatcher, and this coroutine suspends until its result arrives.
    val sendResult = withContext(Dispatchers.IO) {
        smsHelper.sendSmsCoroutine(
            destinationAddress,
            messageBody,
            subscriptionId,
        )
    }


    if (sendResult.success) {
        // mark as read
        getSmsHelper().markSentAsRead(idMessage)

        // new notification
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(worker.applicationContext, channelId)
        builder.setSmallIcon(R.drawable.ic_notification)

        builder.setContentText(worker.applicationContext.getResources().getString(R.string.message_sent))
        val notification = builder.build()

        val notificationManager =
            AppContext.getNotificationHelper().context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reusing the incoming notification's id replaces it, so its actions disappear; this
        // relies on the helper's context having been set.
        notificationManager.notify(notificationId, notification)
    }
    return ListenableWorker.Result.success()
}
