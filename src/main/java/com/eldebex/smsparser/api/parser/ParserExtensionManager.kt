package com.eldebex.smsparser.api.parser

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class ParserExtensionManager private constructor(context: Context) {
    private var contextRef: WeakReference<Context> = WeakReference(context)

    private var connected = false
    private var parserService: IParserService? = null
    private lateinit var connection: ServiceConnection

    internal suspend fun bindService(): IParserService? = suspendCancellableCoroutine { continuation ->
        if (connected) continuation.resume(parserService)
        else {
            try {
                contextRef.get()?.let { context ->
                    connection = object: ServiceConnection {
                        override fun onServiceConnected(name: ComponentName?, _service: IBinder?) {
                            parserService = IParserService.Stub.asInterface(_service)
                            connected = true
                            if (continuation.isActive) continuation.resume(parserService) // a restarted service reconnects on the same connection
                        }

                        override fun onServiceDisconnected(name: ComponentName?) {
                            connected = false
                            parserService = null
                        }
                    }

                    for (intent in getIntents(Intent(BIND_PARSER_SERVICE)))
                        context.bindService(intent, connection, Context.BIND_AUTO_CREATE) // If connected continuation.resume will called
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
                explicitIntent.component = component
                intentList.add(explicitIntent)
            }
        }
        return intentList
    }

    companion object {
        const val BIND_PARSER_SERVICE = "com.eldebex.smsparser.api.parser.BIND_PARSER_SERVICE"

        @Volatile
        private var instance: ParserExtensionManager? = null

        fun getInstance(context: Context): ParserExtensionManager {
            return instance ?: synchronized(this) {
                instance ?: ParserExtensionManager(context).also { instance = it }
            }
        }
    }

    fun bind(timeout: Long = 2000): IParserService? {
        return runBlocking {
            withTimeoutOrNull(timeout) {
                bindService()
            }
        }
    }

    fun unBind() {
        val context = contextRef.get()
        if (connected && context != null) context.unbindService(connection)
    }
}
