package app.sms

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import com.eldebex.smsparser.cleversms.R
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * Waits for the SMS_SENT reports of one message. A failed part or the last part settles it: the
 * provider row (when one was written) becomes sent or failed, the receiver unregisters itself and
 * the send resumes with the result and the message's thread.
 */
class SmsSentReceiver(
    private val uri: Ref.ObjectRef<Uri>,
    private val isLastPart: Ref.BooleanRef,
    private val address: String,
    private val continuation: CancellableContinuation<SmsSendResult>
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        isLastPart.element = intent.getBooleanExtra("com.eldebex.smsparser.cleversms.extra.LAST_PART", false)
        val success = resultCode == Activity.RESULT_OK
        // Earlier parts that went out wait for the last one.
        if (success && !isLastPart.element) {
            return
        }

        val result = SmsSendResult()
        result.success = success
        if (!success) {
            result.message = context.getString(R.string.send_failed)
        }

        val row = uri.element
        if (row != null) {
            val values = ContentValues()
            values.put(Telephony.Sms.TYPE, if (success) Telephony.Sms.MESSAGE_TYPE_SENT else Telephony.Sms.MESSAGE_TYPE_FAILED)
            context.contentResolver.update(row, values, null, null)
            context.contentResolver.query(row, arrayOf(Telephony.Sms.THREAD_ID), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    result.threadId = cursor.getLong(0)
                }
            }
        } else {
            // Not the default SMS app: no row was written, the thread comes from the address.
            result.threadId = Telephony.Threads.getOrCreateThreadId(context, address)
        }

        context.unregisterReceiver(this)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
