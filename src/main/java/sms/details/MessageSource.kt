package sms.details

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import com.eldebex.smsparser.cleversms.model.MessageModel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * The session of one open conversation. The screen opens the cursor on
 * content://mms-sms/conversations/<threadId> (oldest message first) and registers contentObserver on
 * it; positions are read newest first, and the oldest message of each day carries that day's header.
 */
class MessageSource(
    @JvmField val context: Context,
    @JvmField val threadId: Long,
    @JvmField val hasParsers: Boolean
) : RangeLoader<MessageModel>() {

    @JvmField
    var cursor: Cursor? = null

    // Date header text by adapter position.
    @JvmField
    val headers = HashMap<Int, String>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // A change in the store refreshes the cursor, then the listener has the pages loaded again.
    @JvmField
    val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            synchronized(this@MessageSource) {
                @Suppress("DEPRECATION")
                cursor?.requery()
                headers.clear()
            }
            listener?.onSourceChanged()
        }
    }

    @Synchronized
    override fun load(start: Int, count: Int): List<MessageModel> {
        val messages = ArrayList<MessageModel>()
        val c = cursor ?: return messages
        val total = c.count
        var position = start
        while (position < start + count && position < total) {
            c.moveToPosition(total - 1 - position)
            val model = MessageModel()
            model.id = c.getLong(c.getColumnIndexOrThrow("_id"))
            model.address = c.getString(c.getColumnIndexOrThrow("address"))
            model.body = c.getString(c.getColumnIndexOrThrow("body"))
            model.type = c.getInt(c.getColumnIndexOrThrow("type"))
            model.read = c.getInt(c.getColumnIndexOrThrow("read")) == 1
            model.date = c.getLong(c.getColumnIndexOrThrow("date"))
            // date_sent stays 0 until a delivery report comes
            model.dateSent = c.getLong(c.getColumnIndexOrThrow("date_sent")).takeIf { it > 0L }
            model.status = c.getInt(c.getColumnIndexOrThrow("status"))
            messages.add(model)

            // The row before is the next older message.
            if (!c.moveToPrevious() || dayOf(c.getLong(c.getColumnIndexOrThrow("date"))) != dayOf(model.date)) {
                headers[position] = DateUtils.formatDateTime(context, model.date, DateUtils.FORMAT_SHOW_DATE)
            }
            // Parsed details are fetched for each message shown when the sender has parsers.
            if (hasParsers) {
                scope.launch { PreloadDetails(this@MessageSource, model).invoke() }
            }
            position++
        }
        return messages
    }

    private fun dayOf(date: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Closes the cursor the screen opened; the session stays in the register and gets a new cursor
     * when the screen opens the conversation again.
     */
    @Synchronized
    fun close() {
        cursor?.let {
            it.unregisterContentObserver(contentObserver)
            it.close()
        }
        cursor = null
        headers.clear()
        scope.coroutineContext.cancelChildren()
    }
}
