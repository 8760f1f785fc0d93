package com.eldebex.smsparser.api.extension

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

/**
 * ExtensionManager
 *
 * Class to provide a convenient way to communicate with extensions
 */
class ExtensionManager private constructor(context: Context) {
    private var extensionService: IExtensionService? = null
    private var connected = false
    private lateinit var connection: ServiceConnection
    /**
     * The application context, held weakly; it outlives an activity that asks first.
     */
    private var contextRef: WeakReference<Context> = WeakReference(context.applicationContext)

    /**
     * Binds to the extension service and suspends until the connection is established.
     * Must be called from a coroutine context.
     */
    private suspend fun bindService(): IExtensionService? = suspendCancellableCoroutine { cont ->
        if (connected) {
            // Already bound, so the cached interface is returned without binding again.
            cont.resume(extensionService)
            return@suspendCancellableCoroutine
        }
        try {
            val context = contextRef.get()
            if (context != null) {
                connection = object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName, service: IBinder) {
                        extensionService = IExtensionService.Stub.asInterface(service)
                        connected = true
                        // A restarted service reconnects on the same connection; the caller is resumed only once
                        if (cont.isActive) {
                            cont.resume(extensionService)
                        }
                    }

                    override fun onServiceDisconnected(name: ComponentName) {
                        // The binding is released and the flag cleared, so the next bind builds a
                        // fresh connection and unBind skips unbinding.
                        if (connected) context.unbindService(this)
                        connected = false
                        extensionService = null
                    }
                }
                val intents = getIntents(Intent(BIND_EXTENSION_SERVICE))
                for (intent in intents) {
                    // From API 29 the connection reports on a background thread, so a bind that
                    // blocks the main thread still hears of it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        context.bindService(intent, Context.BIND_AUTO_CREATE, Dispatchers.IO.asExecutor(), connection)
                    } else {
                        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                    }
                }
                // Without a single extension service there is nothing to wait for; a bind that
                // times out releases its binding.
                val pending = connection
                if (intents.isEmpty()) {
                    cont.resume(null)
                } else {
                    cont.invokeOnCancellation { context.unbindService(pending) }
                }
            } else {
                cont.resume(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            cont.resume(null)
        }
    }

    private fun getIntents(intent: Intent): List<Intent> {
        val intents = mutableListOf<Intent>()
        contextRef.get()?.let {
            val resolveList = it.packageManager.queryIntentServices(intent, 0)
            // Only a single matching service is accepted; zero or several yield no intents,
            // nothing binds, and bind returns null.
            if (resolveList.size != 1) {
                return intents
            }
            for (resolveInfo in resolveList) {
                val serviceInfo = resolveInfo.serviceInfo
                val packageName = serviceInfo.packageName
                val className = serviceInfo.name
                val component = ComponentName(packageName, className)
                val serviceIntent = Intent(intent)
                serviceIntent.component = component
                intents.add(serviceIntent)
            }
        }
        return intents
    }

    // Blocking wrapper with timeout (in ms); one bind at a time, so concurrent callers share one
    // binding.
    @Synchronized
    fun bind(timeoutMs: Long = 2000L): IExtensionService? = runBlocking {
        // Blocks the calling thread for up to timeoutMs; null means the timeout elapsed or binding
        // failed.
        withTimeoutOrNull(timeoutMs) {
            bindService()
        }
    }

    /**
     * Unbinds from the extension service.
     */
    fun unBind() {
        val ctx = contextRef.get()
        // The connected check also guards the lateinit connection, which is unset before the first
        // binding.
        if (connected && ctx != null) {
            ctx.unbindService(connection)
        }
        connected = false
        extensionService = null
    }

    companion object {
        const val BIND_EXTENSION_SERVICE = Actions.BIND_EXTENSION

        @Volatile
        private var instance: ExtensionManager? = null

        fun getInstance(context: Context): ExtensionManager {
            // Double-checked locking; only the first caller's context is kept, later contexts are
            // ignored.
            return instance ?: synchronized(this) {
                instance ?: ExtensionManager(context).also { instance = it }
            }
        }
    }
}
