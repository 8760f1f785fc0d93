package com.eldebex.smsparser.cleversms.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.conversation2.ConversationListener
import app.sms.ConversationLoader
import app.sms.ConversationShowCoroutine
import base.BaseActivity
import com.eldebex.smsparser.cleversms.R
import com.eldebex.smsparser.cleversms.model.ConversationModel
import host.ActivityListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Compose screen for other apps (SENDTO/SEND with an sms: or smsto: address): the conversation of
 * the address, or an empty one, in R.id.sms_container. Back, or clearing the conversation, ends it.
 */
class SendSmsActivity : BaseActivity() {
    var topSection: TextView? = null
    var progressSection: View? = null
    val conversationHost: ConversationListener = ActivityListener(this, 1)

    override fun setupContent() {
        layoutInflater.inflate(R.layout.activity_send_sms, findViewById<ViewGroup>(R.id.container), true)
        topSection = findViewById(R.id.top_section)
        progressSection = findViewById(R.id.progress_section)
        // "smsto:+15550001?body=..." gives "+15550001".
        val address = Ref.ObjectRef<String>()
        address.element = intent.data?.schemeSpecificPart?.substringBefore('?') ?: ""
        lifecycleScope.launch { ConversationShowCoroutine(this@SendSmsActivity, address).show() }
    }

    companion object {
        // The stores are read off the main thread.
        @JvmStatic
        suspend fun loadConversation(activity: SendSmsActivity, address: String): ConversationModel =
            withContext(Dispatchers.IO) { ConversationLoader(activity, address).load() }
    }
}
