package com.eldebex.smsparser.cleversms.app

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import app.notifications.createNotificationChannels
import app.notify.BitmapHelper
import app.notify.NotificationHelper

/**
 * The application: keeps its context for code that has none at hand, creates the notification
 * channels at start and gives WorkManager its configuration on first use.
 */
class AppContext : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        getNotificationHelper().createNotificationChannels()
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    companion object {
        @JvmStatic
        lateinit var context: Context

        @JvmStatic
        fun getNotificationHelper(): NotificationHelper = NotificationHelper.getInstance(context)

        @JvmStatic
        fun getBitmapHelper(): BitmapHelper = BitmapHelper.HOLDER.getInstance(context)
    }
}
