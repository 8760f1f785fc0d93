package app.notifications

import repository.AppPreferences
import repository.ContactRepository
import repository.LogRepository
import repository.SmsRepository

import app.notify.NotificationHelper
import app.notify.PermissionHelper

import V1.g_2

import android.Manifest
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

import application.AppContext

import channels.ChannelApi

import java.util.Locale

/**
 * Channels need API 26 (O), so nothing is created below it. Each channel runs its ChannelApi steps
 * in this order before registration. Re-registering an existing id updates only its name and
 * description.
 */
fun NotificationHelper.createNotificationChannels() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        ChannelApi.prepareChannels()
        val smsChannel = ChannelApi.createSmsChannel(context.resources.getString(R.string.channel_sms))
        ChannelApi.prepareMessageChannel(smsChannel)
        ChannelApi.styleMessageChannel(smsChannel)
        ChannelApi.tuneMessageChannel(smsChannel)
        ChannelApi.finishMessageChannel(smsChannel)
        ChannelApi.completeMessageChannel(smsChannel)

        notificationManager.createNotificationChannel(smsChannel)

        ChannelApi.prepareChannels()
        val mmsChannel = ChannelApi.createMmsChannel(context.resources.getString(R.string.channel_mms))
        ChannelApi.prepareMessageChannel(mmsChannel)
        ChannelApi.styleMessageChannel(mmsChannel)
        ChannelApi.tuneMessageChannel(mmsChannel)
        ChannelApi.finishMessageChannel(mmsChannel)
        ChannelApi.completeMessageChannel(mmsChannel)

        notificationManager.createNotificationChannel(mmsChannel)

        ChannelApi.prepareChannels()
        val pushChannel = ChannelApi.createPushChannel(context.resources.getString(R.string.channel_push_notifications))
        ChannelApi.prepareMessageChannel(pushChannel)
        ChannelApi.styleMessageChannel(pushChannel)
        ChannelApi.tuneMessageChannel(pushChannel)
        ChannelApi.finishMessageChannel(pushChannel)
        ChannelApi.completeMessageChannel(pushChannel)

        notificationManager.createNotificationChannel(pushChannel)

        ChannelApi.prepareChannels()
        val appChannel = ChannelApi.createAppChannel(context.resources.getString(R.string.channel_app_notifications))
        ChannelApi.prepareAppChannel(appChannel)
        ChannelApi.styleAppChannel(appChannel)
        ChannelApi.tuneAppChannel(appChannel)
        ChannelApi.finishAppChannel(appChannel)

        notificationManager.createNotificationChannel(appChannel)
    }
}

// Lazily builds the database singleton with double-checked locking.
fun getDatabase(): DbRegister {
    val context = AppContext.getContext()
    // The unlocked check avoids synchronizing once the instance is built; the check inside the
    // lock keeps two threads from both building it.
    if (DbRegister.instance == null) {
        val lock = DbRegister::class.java
        synchronized(lock) {
            if (DbRegister.instance == null) {
                val applicationContext = context.applicationContext
                // The application context is used, so the singleton keeps no activity alive.
                DbRegister.instance = g_2.j(applicationContext, lock, "CleverSMS.db").b()
            }
        }
    }
    return DbRegister.instance!!
}

fun getContactRepository(): ContactRepository {
    return ContactRepository.getInstance(AppContext.getContext())
}

fun getSmsRepository(): SmsRepository {
    return SmsRepository.getInstance(AppContext.getContext())
}

fun getLogRepository(): LogRepository {
    return LogRepository.getInstance(AppContext.getContext())
}

fun getPreferences(): AppPreferences {
    return AppPreferences.getInstance(AppContext.getContext())
}

fun getParserExtensions(): ParserExtensionManager {
    return ParserExtensionManager.getInstance(AppContext.getContext())
}


/**
 * Contacts read, SMS read and SMS receive must all be granted; any one missing gives false.
 */
fun PermissionHelper.hasSmsPermissions(): Boolean {
    return hasPermission(Manifest.permission.READ_CONTACTS) &&
            hasPermission(Manifest.permission.READ_SMS) &&
            hasPermission(Manifest.permission.RECEIVE_SMS)
}

fun String.highlightMatches(query: String): SpannableString {
    // Matching is case-insensitive in the default locale, while the spans go on the original text.
    val text = this.lowercase(Locale.getDefault())
    val search = query.lowercase(Locale.getDefault())
    val spannableString = SpannableString(this)
    // An empty search matches at every index without advancing, so the loop below would never end.
    if (search.isEmpty()) {
        return spannableString
    }

    var startPos = text.indexOf(search)
    while (startPos >= 0) {
        spannableString.setSpan(
            BackgroundColorSpan(Color.YELLOW),
            startPos,
            startPos + query.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The search resumes after each match, so overlaps are skipped: "aaa" with "aa" marks only
        // 0..2.
        startPos = text.indexOf(search, startPos + query.length)
    }

    return spannableString
}
