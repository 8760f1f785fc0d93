/*
 * Binds SmsExtensionService through SmsExtensionManager as another app would, and checks each
 * ISmsService call against known messages and one contact. setUp grants read permissions, stores
 * three messages from one number and one from another, and routes bindService for the service's
 * component to a Robolectric-created instance's binder. reportSent completes sends on its own
 * thread: it waits for the shadow SmsManager to record a multipart send, then fires the sent
 * intents as successful. offMain keeps the main looper turning while a blocking call waits.
 */
package binder

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.ContentValues
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Telephony
import android.telephony.SubscriptionManager
import app.notifications.getParsedDetailsCache
import com.eldebex.smsparser.api.sms.ISmsService
import com.eldebex.smsparser.api.sms.SmsExtensionManager
import com.eldebex.smsparser.api.sms.model.PhoneModel
import com.eldebex.smsparser.api.sms.model.SmsModel
import com.eldebex.smsparser.cleversms.service.SmsExtensionService
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import standin.ContactsStoreProvider
import standin.SmsServiceStandIn
import standin.SmsStoreProvider

/**
 * Another app binds SmsExtensionService through SmsExtensionManager and uses ISmsService.
 */
@RunWith(RobolectricTestRunner::class)
class SmsBinderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE)
        SmsServiceStandIn.register()
        // SmsManager's default instance outlives a test, and reportSent answers its last send.
        shadowOf(android.telephony.SmsManager.getDefault()).clearLastSentMultipartTextMessageParams()
        SmsStoreProvider.register()
        ContactsStoreProvider.register()
        // Dates 1000, 2000 and 3000 for the first number give the range queries clear bounds. The
        // other number also uses 2000, so a query that ignored the sender would pick it up.
        inbox("+15550001", "first", 1000)
        inbox("+15550001", "second", 2000)
        inbox("+15550001", "third", 3000)
        inbox("+15550002", "other", 2000)
        // The contact row matches the first number, so only that number gets a name in the lookups
        // below.
        app.contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put("display_name", "Ann")
            put("data1", "+15550001")
        })
        // setupService creates the service and runs onCreate. bindService for its component then
        // hands out that instance's binder.
        val service = Robolectric.setupService(SmsExtensionService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SmsExtensionService::class.java), service.binder)
    }

    @Test
    fun servesMessagesContactsAndSending() {
        // Through the Binder proxy, as another app's process holds it: the models cross as parcels.
        val sms: ISmsService = ISmsService.Stub.Proxy(offMain { SmsExtensionManager.getInstance(app).bind() }!!.asBinder())
        val sender = listOf("+15550001")

        // getLastSms returns one message, the newest.
        assertEquals(listOf("third"), bodies(sms.getLastSms(sender)))
        assertEquals(3000L, sms.getLastSms(sender)[0].date)
        // With a limit of 2, it returns the two newest, newest first.
        assertEquals(listOf("third", "second"), bodies(sms.getLastSmsWithLimit(sender, 2)))
        // The date is an inclusive lower bound: 2000 keeps second (2000) and third (3000).
        assertEquals(listOf("third", "second"), bodies(sms.getSmsByDate(sender, 2000)))
        // Both period ends are inclusive: 1000 to 2000 gives second and first, still newest first.
        assertEquals(listOf("second", "first"), bodies(sms.getSmsByPeriod(sender, 1000, 2000)))

        assertEquals("Ann", sms.getContactName("+15550001"))
        // One subscription in slot 1 is set on the shadow SubscriptionManager, and the service
        // reports exactly that one.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(3).setSimSlotIndex(1).setDisplayName("SIM 2").buildSubscriptionInfo())
        assertEquals(1, sms.activeSubscriptions().single().simSlotIndex)
        // The SMS log lists both numbers, with a null name for the one without a contact. The
        // contacts list has only the contact's number.
        assertEquals(setOf("+15550001" to "Ann", "+15550002" to null), phones(sms.phonesFromSMSLog).toSet())
        assertEquals(listOf("+15550001" to "Ann"), phones(sms.phonesFromContacts))

        // A changed parser that now takes this sender drops the cached details of its messages.
        val id = sms.getLastSms(sender)[0].id
        val cached = File(getParsedDetailsCache().context.cacheDir, "$id.json").apply { writeText("{\"history\":[]}") }
        // The number is passed in a shorter form than the stored address yet still matches, and
        // the message's id.json cache file is removed.
        sms.parsedChanged(1, "5550001")
        assertFalse(cached.exists())

        // sendSms blocks, so it runs on the offMain worker. reportSent needs a third thread
        // because the worker is busy inside sendSms.
        val sent = offMain {
            // The send engine waits for the platform's sent report: play the phone's part.
            Thread { reportSent() }.start()
            sms.sendSms("+15550003", "hello", 0)
        }
        assertTrue(sent)
        // The shadow records one multipart send, with a single part for the short body.
        val params = shadowOf(android.telephony.SmsManager.getDefault()).lastSentMultipartTextMessageParams
        assertEquals("+15550003", params.destinationAddress)
        assertEquals(listOf("hello"), params.parts)
    }

    @Test
    fun aSendThatThrowsLeavesItsRowFailed_andTheNextSendsReportDoesNotReachIt() {
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_SMS)
        // The returned interface is used directly, without wrapping it in a proxy.
        val sms: ISmsService = offMain { SmsExtensionManager.getInstance(app).bind() }!!
        // No number: SmsManager refuses it.
        assertFalse(offMain { sms.sendSms("", "lost", 0) })
        // The refused send still leaves a row with the body "lost", typed as failed.
        assertEquals(Telephony.Sms.MESSAGE_TYPE_FAILED, type("lost"))

        assertTrue(offMain {
            Thread { reportSent() }.start()
            sms.sendSms("+15550003", "hello", 0)
        })
        // The second send's report marks only its own row as sent; the earlier row keeps its
        // failed type.
        assertEquals(Telephony.Sms.MESSAGE_TYPE_SENT, type("hello"))
        assertEquals(Telephony.Sms.MESSAGE_TYPE_FAILED, type("lost"))
    }

    @Test
    fun bindsOnTheMainThread_andAgainAfterUnBind() {
        val manager = SmsExtensionManager.getInstance(app)
        // A binding left by another test is let go.
        manager.unBind()
        // bind answers on the main thread, without offMain.
        assertNotNull(manager.bind())
        manager.unBind()
        // After unBind no connection is left, and the next bind adds exactly one.
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
        assertNotNull(manager.bind())
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
    }

    /**
     * Type of the first row with this body; each body checked here is sent once in its test.
     */
    private fun type(body: String): Int =
        app.contentResolver.query(Telephony.Sms.CONTENT_URI, arrayOf("type"), "body = ?", arrayOf(body), null)!!.use { it.moveToFirst(); it.getInt(0) }

    /**
     * Inserts an inbox row with type 1, the inbox type.
     */
    private fun inbox(address: String, body: String, date: Long) {
        app.contentResolver.insert(Telephony.Sms.Inbox.CONTENT_URI, ContentValues().apply {
            put("address", address)
            put("body", body)
            put("date", date)
            put("type", 1)
        })
    }

    private fun bodies(list: List<SmsModel>): List<String> = list.map { it.body }

    private fun phones(list: List<PhoneModel>): List<Pair<String, String?>> = list.map { it.phone to it.name }

    /**
     * Polls every 10 ms until a multipart send is recorded, then sends each of its sent intents
     * with RESULT_OK, the success result the send path waits for.
     */
    private fun reportSent() {
        val shadow = shadowOf(android.telephony.SmsManager.getDefault())
        while (shadow.lastSentMultipartTextMessageParams == null) Thread.sleep(10)
        for (intent in shadow.lastSentMultipartTextMessageParams.sentIntents) intent.send(Activity.RESULT_OK)
    }

    /** Runs a blocking call off the main thread while the main looper delivers the callbacks. */
    private fun <T> offMain(block: () -> T): T {
        // Idles the main looper every 10 ms while the worker blocks, so callbacks posted there
        // run; get rethrows a worker failure.
        val future = Executors.newSingleThreadExecutor().submit(Callable(block))
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return future.get()
    }
}
