package binder

import android.Manifest
import android.content.ContentValues
import android.os.Looper
import android.provider.Telephony
import app.sms.util.ConversationUtils
import com.eldebex.smsparser.cleversms.model.MessageModel
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sms.details.LoadMessageDetails
import standin.ContactsStoreProvider
import standin.ParserAppService
import standin.SmsStoreProvider

/**
 * With the stand-in parser app installed, a message from a sender it parses has parsers in its
 * conversation and its details load parsed.
 */
@RunWith(RobolectricTestRunner::class)
class ParserExtensionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun bankMessageGetsParsedDetails() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS)
        SmsStoreProvider.register()
        ContactsStoreProvider.register()
        ParserAppService.register()
        val uri = app.contentResolver.insert(Telephony.Sms.Inbox.CONTENT_URI, ContentValues().apply {
            put("address", "BANK")
            put("body", "Card *1234: paid 12.50 USD. Code 4321")
            put("date", 1000L)
            put("type", 1)
        })!!

        val model = MessageModel()
        var threadId = 0L
        app.contentResolver.query(uri, arrayOf("_id", "address", "body", "date", "thread_id"), null, null, null)!!.use { c ->
            c.moveToFirst()
            model.id = c.getLong(0)
            model.address = c.getString(1)
            model.body = c.getString(2)
            model.date = c.getLong(3)
            threadId = c.getLong(4)
        }
        assertTrue(offMain { ConversationUtils.loadConversation(app, threadId) }!!.hasParsers)

        offMain { runBlocking { LoadMessageDetails(model).invoke() } }
        val parsed = model.details.value!!.history.single()
        assertEquals("Bank", parsed.parserCaption)
        assertEquals(listOf("amount" to "12.50 USD", "card" to "*1234", "code" to "4321"),
            parsed.details.rowHistories.map { it.idRow to it.value })
    }

    /** Runs a blocking call off the main thread while the main looper delivers the callbacks. */
    private fun <T> offMain(block: () -> T): T {
        val future = Executors.newSingleThreadExecutor().submit(Callable(block))
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return future.get()
    }
}
