/*
 * Handles one received SMS inside a WorkManager worker, reading sender, body, date, subscription
 * and optional status from the input data. A bound parser service parses non-duplicate messages,
 * the message is written to the system SMS inbox, and parser history ids are linked to the new row
 * id. For non-duplicates from a sender other than Utils.activeAddress it may then post a
 * notification that opens the conversation, using per-sender settings from the notification DAO
 * where present, and may schedule its cancellation. Any exception inside the try block is printed
 * and the worker still reports success.
 */
package app.sms.work

import android.content.ContentValues
import android.content.Intent
import android.app.PendingIntent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.provider.Telephony.Sms
import android.provider.Telephony.Sms.Inbox
import android.util.Log
import androidx.work.ListenableWorker
import com.eldebex.smsparser.cleversms.app.AppContext
import app.notifications.getDatabase
import app.notifications.getParserExtensions
import app.notifications.getSmsDuplicates
import app.notifications.getSmsSettings
import app.notify.CounterSettings
import app.sms.ConversationShrinker
import app.sms.util.ConversationUtils
import common.Utils
import com.eldebex.smsparser.api.parser.IParserService
import com.eldebex.smsparser.cleversms.R
import com.eldebex.smsparser.cleversms.activity.MainActivity
import com.eldebex.smsparser.cleversms.model.NotificationModel
import com.eldebex.smsparser.cleversms.worker.IncomingSmsWorker
import java.util.ArrayList
import java.util.concurrent.TimeUnit

suspend fun IncomingSmsWorker.IncomingSmsCoroutine(worker: IncomingSmsWorker): ListenableWorker.Result {
    // A missing subscription id gives -1 and a missing date 0. Sender and body must be present, or
    // !! throws here, outside the try block, so that exception is not caught below.
    val subscriptionId = worker.inputData.getInt("com.eldebex.smsparser.cleversms.extra.SUBSCRIPTION_ID", -1)
    val sender = worker.inputData.getString("com.eldebex.smsparser.cleversms.extra.PHONE_NUMBER")!!
    val message = worker.inputData.getString("com.eldebex.smsparser.cleversms.extra.MESSAGE")!!
    val date = worker.inputData.getLong("com.eldebex.smsparser.cleversms.extra.DATE", 0)
    // Int.MIN_VALUE marks absence: the status is kept only when the key holds another value;
    // otherwise defaultStatus is null and no STATUS column is written.
    val defaultStatus = if (worker.inputData.getInt(" com.eldebex.smsparser.cleversms.extra.STATUS", Int.MIN_VALUE) != Int.MIN_VALUE) {
        worker.inputData.getInt(" com.eldebex.smsparser.cleversms.extra.STATUS", -1)
    } else {
        null
    }

    val context = worker.applicationContext

    try {
        // A failed bind is printed and treated as no parser, so the message is still stored and
        // notified without parsing.
        val parserExtension: IParserService? = try {
            getParserExtensions().bind()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        var isDuplicate = getSmsDuplicates().isDuplicate(sender, message)

        val idsHistory = ArrayList<String>()

        // Duplicates are never parsed; parseSms returns history ids, and whether any came back
        // decides if the message counts as parsed.
        if (!isDuplicate && parserExtension != null) {
            idsHistory.addAll(parserExtension.parseSms(date, message, sender))
            // Blocks the worker thread for three seconds after parsing, before the inbox insert.
            TimeUnit.SECONDS.sleep(3)
        }

        val parsed = idsHistory.size > 0
        val model: NotificationModel? = getDatabase()
            .notificationDao().findByAddress(sender)

        var read = false

        // A duplicate is always stored as read. Otherwise the sender's model picks markAsReadP or
        // markAsReadNP by parse result, and with no model the message stays unread. E.g. a
        // non-duplicate parsed into two ids from a sender whose markAsReadP is true is stored
        // read.
        if (isDuplicate) {
            read = true
        } else if (model != null) {
            if (parsed) read = model.markAsReadP
            else read = model.markAsReadNP
        }
        // new instance of values
        val values = ContentValues()
        values.put(Sms.SUBSCRIPTION_ID, subscriptionId)
        values.put(Sms.ADDRESS, sender)
        values.put(Sms.BODY, message)
        values.put(Sms.READ, if (read) "1" else "0")
        values.put(Sms.DATE, date)
        values.put(Sms.TYPE, Sms.MESSAGE_TYPE_INBOX)
        if (defaultStatus != null) {
            values.put(Sms.STATUS, defaultStatus)
        }

        // The insert returns the new row's URI; a null result throws and is caught below, so
        // nothing after it runs.
        val inserted = context.contentResolver.insert(Inbox.CONTENT_URI, values)!!
        // The row id is the URI's last path segment, e.g. a URI ending in 42 gives idMessage 42.
        val idMessage = inserted.lastPathSegment!!.toLong()

        // Linking needs the row id, so it must follow the insert.
        if (!isDuplicate && parserExtension != null) {
            for (idHistory in idsHistory) {
                parserExtension.setHistorySmsId(idHistory, idMessage)
            }
        }

        // notifications
        if (!isDuplicate && Utils.activeAddress != sender) {
            val smsRepository = getSmsSettings()
            // The global show-notification preference, default true, applies only when the sender
            // has no model; a model overrides it with showNotificationP or showNotificationNP.
            var showNotificationDefault = smsRepository.preferences.getBoolean(
                smsRepository.context.getString(R.string.key_show_notification),
                true
            )
            var showNotification = showNotificationDefault

            if (model != null) {
                showNotification = if (parsed) model.showNotificationP
                else model.showNotificationNP
            }

            if (showNotification) {
                // Reads the thread id of the row just inserted; if the cursor is empty, threadId
                // stays 0.
                val nCq =
                    context.contentResolver.query(inserted, arrayOf(Sms.THREAD_ID), null, null, null, null)!!
                val cursor = nCq
                var threadId: Long = 0
                if (cursor.moveToFirst()) {
                    threadId = cursor.getLong(0)
                }
                cursor.close()

                // Get Conversation
                val conversation =
                    ConversationUtils.loadConversation(context, threadId)
                // With no conversation loaded, nothing is posted.
                if (conversation != null) {
                    // pending intent to open app and details
                    val intent =
                        Intent(context, MainActivity::class.java)
                    intent.putExtra("com.eldebex.smsparser.cleversms.extra.ENTITY", conversation)

                    val counterSettings =
                        CounterSettings.HOLDER.getInstance(AppContext.context)
                    // PendingIntents with equal request code and equal intent are treated as the
                    // same. Taking the request code from the counter keeps each conversation's
                    // extras apart instead of reusing an earlier intent's extras.
                    val pending = PendingIntent.getActivity(
                        context,
                        counterSettings.nextCounter(),
                        intent,
                        PendingIntent.FLAG_MUTABLE
                    )

                    val channelId: String

                    // Parsed and unparsed messages use separate channels, which on Android O and
                    // later control their sound and importance.
                    if (parsed) {
                        channelId =
                            "com.eldebex.smsparser.cleversms.MESSAGE_P"
                    } else {
                        channelId =
                            "com.eldebex.smsparser.cleversms.MESSAGE_NP"
                    }


                    var bitmap: Bitmap? = null
                    if (conversation.photo != null) {
                        bitmap = AppContext.getBitmapHelper().loadFromUri(
                            conversation.photo!!
                        )
                    }

                    // The ringtone string is read per parse result and may be null;
                    // buildNotification uses it only below Android O.
                    val ringtone = if (parsed) {
                        val ringtoneSettings = getSmsSettings()
                        ringtoneSettings.preferences.getString(
                            ringtoneSettings.context.getString(R.string.key_notification_ringtone_p),
                            null
                        )
                    } else {
                        val ringtoneSettings = getSmsSettings()
                        ringtoneSettings.preferences.getString(
                            ringtoneSettings.context.getString(R.string.key_notification_ringtone_np),
                            null
                        )
                    }

                    // The display name falls back to the address when the conversation has none.
                    var name = conversation.name
                    if (name.isNullOrEmpty()) {
                        name = conversation.address
                    }

                    // notification
                    val notificationId =
                        counterSettings.nextCounter()
                    // Actions receive the same notificationId, message id and read state as the
                    // posted notification.
                    val actions = worker.buildNotificationActions(
                        subscriptionId,
                        idMessage,
                        notificationId,
                        channelId,
                        read,
                        conversation
                    )
                    // Passing the message id as the entry id stores message id → notification id
                    // in the "Notification" preferences, which cancelNotification later clears.
                    AppContext.getNotificationHelper().showNotification(
                        name,
                        message,
                        channelId,
                        notificationId,
                        bitmap,
                        ringtone,
                        pending,
                        idMessage.toString(),
                        actions
                    )

                    // auto close
                    if (model != null &&
                        ((parsed && model.autoCloseP) || (!parsed && model.autoCloseNP))
                    ) {
                        // wait 5 seconds and close the notification
                        val notificationHelper =
                            AppContext.getNotificationHelper()
                        // Reached only when a model exists and its autoClose flag for this parse
                        // result is set. The cancel is posted to the main looper, so it runs five
                        // seconds later whether or not the worker has finished, and it also
                        // removes the stored entry.
                        val mainLoop = Handler(Looper.getMainLooper())
                        val finalNotificationId =
                            notificationId
                        mainLoop.postDelayed(
                            {
                                notificationHelper.cancelNotification(
                                    finalNotificationId
                                )
                            },
                            5000
                        )
                    }
                }
            }
        }

        // Runs for every message that got this far, duplicates included.
        ConversationShrinker.onMessageReceived(context, sender)

        Log.d("INCOMING_SMS", message)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Success is returned even after a caught exception, so WorkManager does not retry the
    // message.
    return ListenableWorker.Result.success()
}
