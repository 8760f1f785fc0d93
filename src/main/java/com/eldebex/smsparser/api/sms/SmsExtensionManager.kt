package com.eldebex.smsparser.api.sms

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class SmsExtensionManager private constructor(context: Context) {
    // The application context, which outlives an activity that asks first.
    private var contextRef: WeakReference<Context> = WeakReference(context.applicationContext)

    private var connected = false
    private var smsService: ISmsService? = null
    private lateinit var connection: ServiceConnection

    internal suspend fun bindService(): ISmsService? = suspendCancellableCoroutine { continuation ->
        if (connected) continuation.resume(smsService)
        else {
            try {
                contextRef.get()?.let { context ->
                    connection = object : ServiceConnection {
                        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                            smsService = ISmsService.Stub.asInterface(service)
                            connected = true
                            if (continuation.isActive) continuation.resume(smsService) // a restarted service reconnects on the same connection
                        }

                        override fun onServiceDisconnected(name: ComponentName?) {
                            // The binding is released, so the next bind starts a fresh one.
                            if (connected) context.unbindService(this)
                            connected = false
                            smsService = null
                        }
                    }

                    val intents = getIntents(Intent(BIND_SMS_SERVICE))
                    for (intent in intents) // If connected continuation.resume will called
                        // From API 29 the connection reports on a background thread, so a bind
                        // that blocks the main thread still hears of it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) context.bindService(intent, Context.BIND_AUTO_CREATE, Dispatchers.IO.asExecutor(), connection)
                        else context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                    // Without a single SMS service there is nothing to wait for; a bind that times
                    // out releases its binding.
                    val pending = connection
                    if (intents.isEmpty()) continuation.resume(null)
                    else continuation.invokeOnCancellation { context.unbindService(pending) }
                } ?: continuation.resume(null)
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resume(null)
            }
        }
    }

    private fun getIntents(intent: Intent): ArrayList<Intent> {
        val intentList = ArrayList<Intent>()
        contextRef.get()?.let { context ->
            val resolveInfos = context.packageManager.queryIntentServices(intent, 0)
            if (resolveInfos.size != 1) return intentList
            for (resolveInfo in resolveInfos) {
                val packageName = resolveInfo.serviceInfo.packageName
                val className = resolveInfo.serviceInfo.name
                val component = ComponentName(packageName, className)
                val explicitIntent = Intent(intent)
                explicitIntent.setComponent(component)
                intentList.add(explicitIntent)
            }
        }
        return intentList
    }

    companion object {
        const val BIND_SMS_SERVICE = "com.eldebex.smsparser.api.sms.BIND_SMS_SERVICE"

        @Volatile
        private var instance: SmsExtensionManager? = null

        fun getInstance(context: Context): SmsExtensionManager {
            return instance ?: synchronized(this) {
                instance ?: SmsExtensionManager(context).also { instance = it }
            }
        }
    }

    // One bind at a time, so concurrent callers share one binding.
    @Synchronized
    fun bind(timeout: Long = 2000): ISmsService? {
        return runBlocking {
            withTimeoutOrNull(timeout) {
                bindService()
            }
        }
    }

    fun unBind() {
        val context = contextRef.get()
        if (connected && context != null) context.unbindService(connection)
        connected = false
        smsService = null
    }
}
