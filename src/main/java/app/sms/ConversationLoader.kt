/*
 * Builds the `ConversationModel` for one address. `load` first looks for an existing SMS thread
 * whose messages use that address and loads it; if none is found or the query throws, it falls
 * back to a bare model filled from the phone-book lookup, the parser extension and the
 * notification table.
 */
package app.sms

import android.database.DatabaseUtils
import android.net.Uri
import android.provider.ContactsContract.PhoneLookup
import android.provider.Telephony
import androidx.core.net.toUri
import app.notifications.getDatabase
import app.notifications.getParserExtensions
import app.sms.util.ConversationUtils
import com.eldebex.smsparser.cleversms.activity.SendSmsActivity
import com.eldebex.smsparser.cleversms.model.ConversationModel

class ConversationLoader(private val activity: SendSmsActivity, private val address: String) {

    fun load(): ConversationModel {
        return queryThreadModel() ?: createFallbackModel()
    }

    private fun queryThreadModel(): ConversationModel? {
        // For "+123" the three forms are "+123", "123" and "++123"; each is escaped and joined
        // into an `IN (...)` clause.
        return try {
            // The address may be stored with or without a leading plus sign
            val addresses = arrayOf(
                address,
                address.replace("+", ""),
                "+$address"
            )

            activity.contentResolver.query(
                Telephony.Sms.CONTENT_URI,
                arrayOf(Telephony.Sms._ID, Telephony.Sms.THREAD_ID),
                "${Telephony.Sms.ADDRESS} IN ${addresses.joinToString(",", "(", ")", transform = DatabaseUtils::sqlEscapeString)}",
                null,
                "${Telephony.Sms.DATE} DESC"
            )?.use { cursor ->
                if (cursor.moveToFirst()) ConversationUtils.loadConversation(
                    activity,
                    cursor.getLong(1)
                ) else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure is printed and treated as no thread, so `load` still returns the
            // fallback model.
            null
        }
    }

    private fun createFallbackModel(): ConversationModel {
        return ConversationModel().also { fallback ->
            fallback.address = address
            // The address is set first because `fillContactDetails` reads it for every lookup.
            fillContactDetails(fallback)
        }
    }

    private fun fillContactDetails(model: ConversationModel) {

        activity.contentResolver.query(
            Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(model.address)),
            arrayOf(PhoneLookup._ID, PhoneLookup.DISPLAY_NAME, PhoneLookup.PHOTO_URI),
            null,
            null,
            null
        )!!.apply {
            // Only the first phone-book match is used; with no match, id, name and photo stay
            // unset.
            if (moveToFirst()) {
                model.contactId = getLong(0)
                model.name = getString(1)

                getString(2)?.let {
                    model.photo = it.toUri()
                }
            }
            close()
        }

        try {
            // An unbound extension yields false; an exception leaves `hasParsers` at its prior
            // value.
            model.hasParsers = getParserExtensions().bind()?.hasParsers(model.address) ?: false

        } catch (e: Exception) {
            e.printStackTrace()
        }

        model.notification = getDatabase().notificationDao().findByAddress(model.address)
    }

}
