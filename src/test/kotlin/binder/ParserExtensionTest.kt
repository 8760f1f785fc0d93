/*
 * Checks parser-app binding and message detail loading against ParserAppService. Each test gets a
 * fresh instance whose lazy uri, on first use through message(), grants read permissions,
 * registers the SMS and contacts providers and inserts one inbox message from BANK. message() also
 * records that row's thread id for loadConversation. Blocking calls go through offMain, which
 * keeps the main looper turning so binding callbacks arrive while the worker waits. Parsed details
 * are cached as files named by message id, so the test needing a fresh load deletes that file
 * first.
 */
package binder

import android.Manifest
import android.content.ContentValues
import android.os.Looper
import android.provider.Telephony
import app.notifications.getParsedDetailsCache
import app.notifications.getParserExtensions
import app.sms.util.ConversationUtils
import com.eldebex.smsparser.cleversms.model.MessageModel
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * conversation and its details load parsed; without it, they load empty at once and are not kept.
 */
@RunWith(RobolectricTestRunner::class)
class ParserExtensionTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Lazy, so this setup runs only when a test first calls message(), after the test has chosen
     * whether to register ParserAppService. The returned row URI is what message() queries.
     */
    private val uri by lazy {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS)
        SmsStoreProvider.register()
        ContactsStoreProvider.register()
        app.contentResolver.insert(Telephony.Sms.Inbox.CONTENT_URI, ContentValues().apply {
            put("address", "BANK")
            put("body", "Card *1234: paid 12.50 USD. Code 4321")
            put("date", 1000L)
            put("type", 1)
        })!!
    }
    /**
     * Set by message() from the row's thread_id; 0 until then.
     */
    private var threadId = 0L

    /** The bank message as the conversation screen reads it. */
    private fun message(): MessageModel {
        val model = MessageModel()
        app.contentResolver.query(uri, arrayOf("_id", "address", "body", "date", "thread_id"), null, null, null)!!.use { c ->
            c.moveToFirst()
            model.id = c.getLong(0)
            model.address = c.getString(1)
            model.body = c.getString(2)
            model.date = c.getLong(3)
            // Side effect: the thread id is kept for loadConversation in the first test.
            threadId = c.getLong(4)
        }
        return model
    }

    @Test
    fun bankMessageGetsParsedDetails() {
        ParserAppService.register()
        val model = message()
        // With ParserAppService registered, the conversation loaded for the BANK thread reports
        // parsers.
        assertTrue(offMain { ConversationUtils.loadConversation(app, threadId) }!!.hasParsers)

        offMain { runBlocking { LoadMessageDetails(model).invoke() } }
        // single() fails unless the history holds exactly one parser result. Its rows, in order,
        // pair amount, card and code with the values taken from the message body.
        val parsed = model.details.value!!.history.single()
        assertEquals("Bank", parsed.parserCaption)
        assertEquals(listOf("amount" to "12.50 USD", "card" to "*1234", "code" to "4321"),
            parsed.details.rowHistories.map { it.idRow to it.value })
    }

    @Test
    fun withoutAParserAppDetailsComeEmptyAtOnce_andAreParsedOnceOneIsInstalled() {
        // A parser app bound by an earlier test is let go.
        getParserExtensions().unBind()
        val started = System.currentTimeMillis()
        // bind gets a 10 000 ms timeout but must return null within 5 000 ms, so with no parser
        // app it gives up without waiting out the timeout.
        assertNull(offMain { getParserExtensions().bind(10_000) })
        assertTrue(System.currentTimeMillis() - started < 5_000)
        val before = message()
        // Details an earlier test cached for this id go.
        File(getParsedDetailsCache().context.cacheDir, "${before.id}.json").delete()
        offMain { runBlocking { LoadMessageDetails(before).invoke() } }
        // With no parser app, the details load unparsed.
        assertFalse(before.details.value!!.parsed())

        ParserAppService.register()
        // A new model of the same row, loaded after registering, comes back parsed, so the earlier
        // empty result was not cached under this id.
        val after = message()
        offMain { runBlocking { LoadMessageDetails(after).invoke() } }
        assertEquals("Bank", after.details.value!!.history.single().parserCaption)
    }

    @Test
    fun bindsOnTheMainThread_andAgainAfterUnBind() {
        ParserAppService.register()
        // Called on the main thread, without offMain, bind still returns a service.
        assertNotNull(getParserExtensions().bind())
        getParserExtensions().unBind()
        // unBind drops the connection. The next bind then makes exactly one, not one on top of the
        // old.
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
        assertNotNull(getParserExtensions().bind())
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
    }

    /** Runs a blocking call off the main thread while the main looper delivers the callbacks. */
    private fun <T> offMain(block: () -> T): T {
        // The worker blocks on the call while this thread idles the main looper every 10 ms so
        // callbacks posted there run. A last idle delivers anything posted as the worker finished,
        // and get rethrows a worker failure.
        val future = Executors.newSingleThreadExecutor().submit(Callable(block))
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return future.get()
    }
}
