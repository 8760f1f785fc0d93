/*
 * Collects app-wide helpers: notification channel setup, a lazily built Room database, and
 * accessors that hand the global AppContext.context to other types' getInstance methods. It also
 * has an SMS permission check and a search-highlight extension for strings. Every accessor reads
 * AppContext.context, so that context must be set before any of them is called.
 */
@file:JvmName("AppHelpersKt")

package app.notifications

import repository.AppPreferences
import repository.ParsedDetailsCache

import app.notify.NotificationHelper
import app.notify.PermissionHelper
import app.sms.SmsHelper
import app.sms.SmsSettings

import androidx.room.Room

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan

import com.eldebex.smsparser.api.parser.ParserExtensionManager
import com.eldebex.smsparser.cleversms.R
import com.eldebex.smsparser.cleversms.register.DbRegister

import com.eldebex.smsparser.cleversms.app.AppContext

import java.util.Locale

/**
 * Channels need API 26 (O), so nothing is created below it. The three message channels alert with
 * sound, light and vibration; the app channel, which carries the foreground service, stays quiet.
 * Re-registering an existing id updates only its name and description, so this also renames the
 * channels after a language change.
 */
fun NotificationHelper.createNotificationChannels() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The three message channels get identical settings. VISIBILITY_PRIVATE hides their
        // message content on a secure lock screen.
        val smsChannel = NotificationChannel("com.eldebex.smsparser.cleversms.MESSAGE_NP",
            context.resources.getString(R.string.channel_sms), NotificationManager.IMPORTANCE_HIGH)
        smsChannel.enableLights(true)
        smsChannel.lightColor = Color.GREEN
        smsChannel.enableVibration(true)
        smsChannel.setShowBadge(true)
        smsChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

        notificationManager.createNotificationChannel(smsChannel)

        val deliveryChannel = NotificationChannel("com.eldebex.smsparser.cleversms.MESSAGE_DELIVERED",
            context.resources.getString(R.string.channel_mms), NotificationManager.IMPORTANCE_HIGH)
        deliveryChannel.enableLights(true)
        deliveryChannel.lightColor = Color.GREEN
        deliveryChannel.enableVibration(true)
        deliveryChannel.setShowBadge(true)
        deliveryChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

        notificationManager.createNotificationChannel(deliveryChannel)

        val parsedChannel = NotificationChannel("com.eldebex.smsparser.cleversms.MESSAGE_P",
            context.resources.getString(R.string.channel_push_notifications), NotificationManager.IMPORTANCE_HIGH)
        parsedChannel.enableLights(true)
        parsedChannel.lightColor = Color.GREEN
        parsedChannel.enableVibration(true)
        parsedChannel.setShowBadge(true)
        parsedChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

        notificationManager.createNotificationChannel(parsedChannel)

        val appChannel = NotificationChannel("com.eldebex.smsparser.cleversms.FOREGROUND",
            context.resources.getString(R.string.channel_app_notifications), NotificationManager.IMPORTANCE_LOW)
        appChannel.enableLights(false)
        appChannel.enableVibration(false)
        appChannel.setShowBadge(false)
        // Passing null removes the channel sound entirely instead of falling back to the default
        // sound.
        appChannel.setSound(null, null)

        notificationManager.createNotificationChannel(appChannel)
    }
}

// Lazily builds the database singleton with double-checked locking.
fun getDatabase(): DbRegister {
    val context = AppContext.context
    // The unlocked check skips the lock once the database exists. The second check inside the lock
    // stops two threads that both saw null from building two databases.
    if (DbRegister.instance == null) {
        val lock = DbRegister::class.java
        synchronized(lock) {
            if (DbRegister.instance == null) {
                // Using the application context means the long-lived database holds no
                // shorter-lived context.
                val applicationContext = context.applicationContext
                // The DbRegister class object serves both as the lock and as the Room database
                // class to build.
                DbRegister.instance = Room.databaseBuilder(applicationContext, lock, "CleverSMS.db").build()
            }
        }
    }
    // Either the database was assigned above or build threw, so reaching this line means instance
    // is set.
    return DbRegister.instance!!
}

/**
 * This accessor and the four below only delegate to each type's own getInstance with the global
 * context.
 */
fun getParsedDetailsCache(): ParsedDetailsCache {
    return ParsedDetailsCache.getInstance(AppContext.context)
}

fun getSmsSettings(): SmsSettings {
    return SmsSettings.getInstance(AppContext.context)
}

fun getSmsHelper(): SmsHelper {
    return SmsHelper.HOLDER.getInstance(AppContext.context)
}

fun getPreferences(): AppPreferences {
    return AppPreferences.getInstance(AppContext.context)
}

fun getParserExtensions(): ParserExtensionManager {
    return ParserExtensionManager.getInstance(AppContext.context)
}

/**
 * Returns the SmsDuplicates object itself.
 */
fun getSmsDuplicates(): SmsDuplicates {
    return SmsDuplicates
}


fun PermissionHelper.hasSmsPermissions(): Boolean {
    // All three permissions are required; the && chain stops at the first one that is missing.
    return hasPermission(Manifest.permission.READ_CONTACTS) &&
            hasPermission(Manifest.permission.READ_SMS) &&
            hasPermission(Manifest.permission.RECEIVE_SMS)
}

fun String.highlightMatches(query: String): SpannableString {
    // Both strings are lowercased with the same locale so matching ignores case. Positions found
    // in the lowercased copy are then applied to the original string.
    val text = this.lowercase(Locale.getDefault())
    val search = query.lowercase(Locale.getDefault())
    val spannableString = SpannableString(this)
    // Without this guard, an empty search would make indexOf return 0 on every pass and the loop
    // would never end.
    if (search.isEmpty()) {
        return spannableString
    }

    // For example, "Banana" with "an" gives the lowercased "banana", matches at 1 and 3, and spans
    // [1,3) and [3,5).
    var startPos = text.indexOf(search)
    while (startPos >= 0) {
        spannableString.setSpan(
            BackgroundColorSpan(Color.YELLOW),
            startPos,
            startPos + query.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The search resumes past each match, so overlapping matches are skipped: "aaa" with "aa"
        // highlights only [0,2).
        startPos = text.indexOf(search, startPos + query.length)
    }

    return spannableString
}
