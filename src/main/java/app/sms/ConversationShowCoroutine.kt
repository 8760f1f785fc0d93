/*
 * Replaces the SMS container with the conversation for one address, showing a loading message and
 * progress section while the model is fetched and hiding the progress section afterwards.
 */
package app.sms

import androidx.core.view.isVisible
import app.conversation2.ConversationFragment
import com.eldebex.smsparser.cleversms.R
import com.eldebex.smsparser.cleversms.activity.SendSmsActivity
import kotlin.jvm.internal.Ref

class ConversationShowCoroutine(private val activity: SendSmsActivity, private val address: Ref.ObjectRef<String>) {

    suspend fun show() {
        activity.topSection!!.setText(R.string.loading_conversation)
        activity.progressSection!!.isVisible = true

        // The address is read through the reference here, so it is whatever value the reference
        // holds when loading starts.
        val model = SendSmsActivity.loadConversation(activity, address.element)

        activity.progressSection!!.isVisible = false

        activity.supportFragmentManager.beginTransaction()
            .replace(
                R.id.sms_container,
                ConversationFragment.newInstance(model, null, null).apply {
                    listener = this@ConversationShowCoroutine.activity.conversationHost
                }).commitAllowingStateLoss()
    }
}
