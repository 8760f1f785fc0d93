package binder

import android.Manifest
import android.os.Looper
import android.provider.Telephony
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.eldebex.smsparser.cleversms.model.MessageModel
import com.eldebex.smsparser.cleversms.worker.IncomingSmsWorker
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
 * With the stand-in parser app installed, an incoming message from a sender it parses is parsed
 * on arrival, linked to its SMS id, and its details load for the conversation.
 */
@RunWith(RobolectricTestRunner::class)
class ParserExtensionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun incomingBankMessageGetsParsedDetails() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS)
        SmsStoreProvider.register()
        ContactsStoreProvider.register()
        val parser = ParserAppService.register()

        val extra = "com.eldebex.smsparser.cleversms.extra."
        val worker = TestListenableWorkerBuilder<IncomingSmsWorker>(app).setInputData(workDataOf(
            extra + "SUBSCRIPTION_ID" to 1,
            extra + "PHONE_NUMBER" to "BANK",
            extra + "MESSAGE" to "Card *1234: paid 12.50 USD. Code 4321",
            extra + "DATE" to 1000L
        )).build()
        offMain { runBlocking { worker.doWork() } }

        val model = MessageModel()
        app.contentResolver.query(Telephony.Sms.Inbox.CONTENT_URI, arrayOf("_id", "address", "body", "date"), null, null, null)!!.use { c ->
            c.moveToFirst()
            model.id = c.getLong(0)
            model.address = c.getString(1)
            model.body = c.getString(2)
            model.date = c.getLong(3)
        }
        // The parser linked its history to the stored SMS (no text given here, so nothing is parsed anew).
        assertEquals(1, parser.binder.findHistories("BANK", "", 0, model.id).size)

        offMain { runBlocking { LoadMessageDetails(model).invoke() } }
        shadowOf(Looper.getMainLooper()).idle()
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
        return future.get()
    }
}
