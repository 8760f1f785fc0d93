/*
 * Builds, posts and cancels app notifications. It also keeps a SharedPreferences file named
 * "Notification" that maps a caller-supplied string id to the posted notification id.
 * showNotification builds through buildNotification, posts via NotificationManager, then stores
 * that mapping. cancelNotification removes the posted notification and every stored entry pointing
 * to it. On Android O and later the channel decides the sound, so the ringtone only matters on
 * older releases, and every method reads the lateinit context, which must be assigned first.
 */
package app.notify

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import app.core.SingletonHolder
import com.eldebex.smsparser.cleversms.R
import java.util.ArrayList

class NotificationHelper {
 /**
  * Lateinit: calling any method before this is assigned throws
  * UninitializedPropertyAccessException.
  */
 lateinit var context: Context
 

    
     fun cancelNotification(
        notificationId: Int
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)

        // delete notification entry
        val notificationPreferences =
            context.getSharedPreferences("Notification", Context.MODE_PRIVATE)
        val editor = notificationPreferences.edit()
        // All entries are scanned because the file is keyed by the caller's id, not by
        // notification id. Several keys mapping to the same notification id are all removed, e.g.
        // entries "12"→7 and "15"→7 both go when cancelling 7.
        val preferences = notificationPreferences.all

        for (preference in preferences.entries) {
            val entryNotificationId = preference.value as Int

            if (entryNotificationId == notificationId) {
                editor.remove(preference.key)
            }
        }

        // apply makes the removals visible in this process at once and writes them to disk
        // asynchronously.
        editor.apply()
    }
    

    
 fun buildNotification(
        title: String,
        message: String?,
        channelId: String?,
        showWhen: Boolean,
        bitmap: Bitmap?,
        ringtone: String?,
        pending: PendingIntent?,
        actions: ArrayList<NotificationCompat.Action>?
    ): Notification {
        // build notification
        val builder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // channelId must be non-null here; a null id throws NullPointerException from !!.
            builder = NotificationCompat.Builder(context, channelId!!)
        } else {
            // before channels the sound is set on the notification itself
            builder = NotificationCompat.Builder(context)
            // Defaults are cleared first so a custom sound is not mixed with the default one;
            // DEFAULT_ALL is restored below only when no ringtone was applied.
            builder.setDefaults(0)
            var ringtoneApply = false

            if (!ringtone.isNullOrEmpty()) {
                try {
                    val uri = Uri.parse(ringtone)
                    builder.setSound(uri)
                    ringtoneApply = true
                } catch (e: Exception) {
                }
            }

            // Reached when ringtone is null or empty or parsing threw, e.g. a null ringtone gives
            // default sound, vibration and lights.
            if (!ringtoneApply) {
                builder.setDefaults(Notification.DEFAULT_ALL)
            }
        }

        builder.setAutoCancel(true)

        // ticker
        builder.setTicker("")
        builder.setSmallIcon(R.drawable.ic_notification)

        builder.setLargeIcon(bitmap)

        builder.setContentTitle(title)
        builder.setContentText(message)
        builder.setContentIntent(pending)
        builder.setShowWhen(showWhen)
        builder.setStyle(NotificationCompat.BigTextStyle())

        // build actions
        if (actions != null) {
            for (action in actions) {
                // Null elements in the list are skipped rather than passed to addAction.
                if (action != null) {
                    builder.addAction(action)
                }
            }
        }

        // notify
        return builder.build()
    }

    // method to show notification

    

    
    
 fun showNotification(
        title: String,
        message: String?,
        channelId: String?,
        notificationId: Int,
        bitmap: Bitmap?,
        ringtone: String?,
        pending: PendingIntent?,
        id: String?,
        actions: ArrayList<NotificationCompat.Action>?
    ) {
        val notification =
            buildNotification(title, message, channelId, true, bitmap, ringtone, pending, actions)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting with an id already in use replaces that notification.
        notificationManager.notify(notificationId, notification)

        // The mapping is stored only for a non-empty id; with a null or empty id,
        // cancelNotification still cancels the notification but finds no entry to remove.
        if (!id.isNullOrEmpty()) {
            // store notification entry
            val notificationPreferences =
                context.getSharedPreferences("Notification", Context.MODE_PRIVATE)
            val editor = notificationPreferences.edit()
            editor.putInt(id, notificationId)
            editor.apply()
        }
    }
 
    @Suppress("UNCHECKED_CAST")
    companion object : SingletonHolder<NotificationHelper, Context>(NotificationHelperFactory.FACTORY as (Context) -> NotificationHelper)
 }
