/*
 * Builds a conversation summary for one SMS thread, and also carries a few unrelated platform
 * helpers. loadConversation reads the thread row, then asks loadMessages for pages of five
 * messages, newest first. It checks each message against the sender and body blacklist rules from
 * the app database, and the first message that passes becomes the snippet. Contact,
 * parser-extension and notification data are then added for that message's address. The other
 * helpers rebuild a SavedStateHandle from a Bundle, push lifecycle events into a
 * LifecycleRegistry, attach ReportFragment, and delete whole emoji spans around the cursor using
 * surrogate-aware code point walking.
 */
package app.sms.util

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.BaseColumns
import android.provider.ContactsContract.PhoneLookup
import android.provider.Telephony
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.method.TransformationMethod
import android.view.inputmethod.InputConnection
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.emoji2.text.EmojiSpan
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import androidx.lifecycle.SavedStateHandle
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.notifications.getDatabase
import app.notifications.getParserExtensions
import app.notifications.getPreferences
import com.eldebex.smsparser.cleversms.model.ConversationModel
import sms.details.ThreadMessage
import java.util.LinkedHashMap
import java.util.regex.Pattern

class ConversationUtils() : MenuPresenter.Callback, SupportSQLiteOpenHelper.Factory {

    constructor(type: Int) : this()

    /**
     * Only the pairing of disabled placeholders with a zero prefetch distance is rejected;
     * pageSize is not checked and no argument is stored.
     */
    constructor(pageSize: Int, prefetchDistance: Int, enablePlaceholders: Boolean) : this() {
        if (!enablePlaceholders && prefetchDistance == 0) {
            throw IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in PagingData, so either placeholders must be enabled, or prefetch distance must be > 0.")
        }
    }

    companion object {
        @JvmField
        var instance: ConversationUtils? = null

        @JvmStatic
        fun restoreSavedState(restoredState: Bundle?, defaultState: Bundle?): SavedStateHandle {
            if (restoredState == null) {
                if (defaultState == null) {
                    return SavedStateHandle()
                }
                val state = HashMap<String, Any?>()
                for (key in defaultState.keySet()) {
                    state.put(key, defaultState.get(key))
                }
                return SavedStateHandle(state)
            }
            val keys: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("keys")
            val values: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("values")
            // A missing list or a size mismatch means the two lists cannot be paired, so restoring
            // fails here instead of building a partial map.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state".toString())
            }
            val state = LinkedHashMap<String, Any?>()
            for (i in keys.indices) {
                // Each key is cast to String, so a non-string entry in "keys" throws
                // ClassCastException.
                state.put(keys.get(i) as String, values.get(i))
            }
            return SavedStateHandle(state)
        }

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            // This is a no-op unless the activity is a LifecycleOwner whose lifecycle is a LifecycleRegistry.
            if (activity is LifecycleOwner) {
                val lifecycle = (activity as LifecycleOwner).lifecycle
                if (lifecycle is LifecycleRegistry) {
                    (lifecycle as LifecycleRegistry).handleLifecycleEvent(event)
                }
            }
        }

        @JvmStatic
        fun loadConversation(context: Context, threadId: Long): ConversationModel? {
            var conversationModel = ConversationModel()

            // The thread id is written into the selection string, and "simple=true" is passed to
            // the provider. If no row comes back, threadId and read keep the model's defaults.
            context.contentResolver.query(Telephony.Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple","true").build(), arrayOf("_id", "read"), "_id = '$threadId'", null,null)?.use { c ->
                if (c.moveToFirst()) {
                    conversationModel.threadId = c.getLong(0)
                    conversationModel.read = c.getInt(1) == 1
                }
            }

            var found = false
            var offset = 0

            // loadMessages returns at most five messages per call, and an empty page ends the
            // loop, so an empty thread falls through to the null return below.
            var messages = loadMessages(context, offset, threadId)
            while (!messages.isEmpty()) {
                messageLoop@ for (message in messages) {
                    // blacklist rules for senders (type 1): a blocked sender hides the whole conversation
                    getPreferences()
                    val address = message.address
                    if (!address.isNullOrEmpty()) {
                        for (blackList in getDatabase().blackListDao().findByType(1)) {
                            if (blackList.isExpression) {
                                if (!Pattern.compile(blackList.value).matcher(address).matches()) continue
                            } else if (!address.contains(blackList.value)) {
                                continue
                            }
                            return null
                        }
                    }

                    // blacklist rules for message bodies (type 2): a blocked or empty message is skipped
                    val body = message.body
                    // Messages with a null or empty body are skipped before the body rules, so
                    // they can never become the snippet.
                    if (body.isNullOrEmpty()) continue
                    getPreferences()
                    for (blackList in getDatabase().blackListDao().findByType(2)) {
                        if (blackList.isExpression) {
                            if (!Pattern.compile(blackList.value).matcher(body).matches()) continue
                        } else if (!body.contains(blackList.value)) {
                            continue
                        }
                        // A matching body rule moves on to the next message in the page, not the
                        // next rule.
                        continue@messageLoop
                    }

                    // Since pages are sorted by date descending, the first message that passes is
                    // the newest one not filtered out.
                    conversationModel.address = message.address
                    conversationModel.snippet = body
                    conversationModel.date = message.date

                    found = true
                    break
                }
                if (found) {
                    break
                }
                // The step of five matches the page cap in loadMessages, so the next call starts
                // right after the rows of this page.
                offset += 5
                messages = loadMessages(context, offset, threadId)
            }

            if (!found) {
                return null
            }

            // The contact is looked up by the snippet message's address. With no match, contactId,
            // name and photo keep their defaults, and a null PHOTO_URI leaves photo unset.
            context.contentResolver.query(
                Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(conversationModel.address)), arrayOf(BaseColumns._ID, PhoneLookup.DISPLAY_NAME, PhoneLookup.PHOTO_URI), null, null,null)
                ?.use { c ->
                    if (c.moveToFirst()) {
                        conversationModel.contactId = c.getLong(0)
                        conversationModel.name = c.getString(1)
                        val photo = c.getString(2)
                        if (photo != null) {
                            conversationModel.photo = Uri.parse(photo)
                        }
                    }
                }

            // A failed bind or query is only printed, and hasParsers then keeps its current value;
            // a null service gives false.
            try {
                val parserExtensionService = getParserExtensions().bind()
                conversationModel.hasParsers = parserExtensionService?.hasParsers(conversationModel.address) ?: false
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The notification record is matched by the same address used for the contact lookup.
            conversationModel.notification = getDatabase().notificationDao().findByAddress(conversationModel.address)

            return conversationModel
        }

        @JvmStatic
        fun loadMessages(context: Context, offset: Int, threadId: Long): ArrayList<ThreadMessage> {
            val arrayList = ArrayList<ThreadMessage>()
            context.contentResolver.query(
                ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI,threadId),
                arrayOf(Telephony.TextBasedSmsColumns.ADDRESS, Telephony.TextBasedSmsColumns.BODY, Telephony.TextBasedSmsColumns.DATE) ,null, null,"date DESC")?.use { c ->
                    if (c.moveToPosition(offset)) {
                        do {
                            try {
                                // A row that throws while being read is printed and left out, and
                                // reading goes on with the next row.
                                arrayList.add(ThreadMessage(c.getString(0), c.getString(1), c.getLong(2)))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } while (c.moveToNext() && arrayList.size < 5)
                    }
                }
            return arrayList
        }

        @JvmStatic
        fun deleteEmojiAware(inputConnection: InputConnection?, editable: Editable?, beforeLength: Int, afterLength: Int, isSurrogateAware: Boolean): Boolean {
            if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                var selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    if (isSurrogateAware) {
                        // In surrogate-aware mode the lengths count code points, so a surrogate
                        // pair moves the bound by two chars. A broken pair makes a walker return
                        // -1, and the method then gives up.
                        selectionStart = findPrevCodepointIndex(editable, selectionStart, Math.max(beforeLength, 0))
                        selectionEnd = findNextCodepointIndex(editable, selectionEnd, Math.max(afterLength, 0))
                        if (selectionStart == -1 || selectionEnd == -1) {
                            return false
                        }
                    } else {
                        // In plain mode the lengths count chars, clamped to the text bounds:
                        // cursor 2 with beforeLength 5 starts the range at 0.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        selectionEnd = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)

                    if (spans != null && spans.isNotEmpty()) {
                        // The deleted range is the union of the widened range and every
                        // overlapping emoji span. For example, cursor 5, beforeLength 1 and a span
                        // 3..5 give range 4..5, widened to 3..5, so both chars of the emoji go.
                        var spanStart = selectionStart
                        var spanEnd = selectionEnd
                        for (obj: Any in spans.asIterable()) {
                            val emojiSpan: EmojiSpan = obj as EmojiSpan
                            val spanStart2 = editable.getSpanStart(emojiSpan)
                            val spanEnd2 = editable.getSpanEnd(emojiSpan)
                            spanStart = Math.min(spanStart2, spanStart)
                            spanEnd = Math.max(spanEnd2, spanEnd)
                        }

                        val max = Math.max(spanStart, 0)
                        val min = Math.min(spanEnd, editable.length)

                        // The delete is wrapped in a batch edit on the InputConnection, and the
                        // method returns true.
                        inputConnection.beginBatchEdit()
                        editable.delete(max, min)
                        inputConnection.endBatchEdit()
                        return true
                    }
                }
            }
            return false
        }

        // Moves back by the given number of code points; -1 if a surrogate pair is broken or the start is invalid.
        private fun findPrevCodepointIndex(text: CharSequence, start: Int, count: Int): Int {
            var index = start
            var remaining = count
            if (index < 0 || text.length < index || remaining < 0) {
                return -1
            }
            // Walking back, a low surrogate marks the middle of a pair that needs its high half.
            // In "a😀" from index 3 with count 1, index 2 is the low half and index 1 the high
            // half, so the result is 1.
            var waitingForHighSurrogate = false
            while (true) {
                if (remaining == 0) {
                    return index
                }
                index--
                if (index < 0) {
                    // Running out of text before count is used up returns 0, unless the walk
                    // stopped between the halves of a pair.
                    return if (waitingForHighSurrogate) -1 else 0
                }
                val c = text[index]
                if (waitingForHighSurrogate) {
                    if (!Character.isHighSurrogate(c)) {
                        return -1
                    }
                    remaining--
                    waitingForHighSurrogate = false
                } else if (!Character.isSurrogate(c)) {
                    remaining--
                } else if (Character.isHighSurrogate(c)) {
                    // A high surrogate without a following low half is a broken pair.
                    return -1
                } else {
                    waitingForHighSurrogate = true
                }
            }
        }

        // Moves forward by the given number of code points; -1 if a surrogate pair is broken or the start is invalid.
        private fun findNextCodepointIndex(text: CharSequence, start: Int, count: Int): Int {
            var index = start
            var remaining = count
            val length = text.length
            if (index < 0 || length < index || remaining < 0) {
                return -1
            }
            // In "😀b" from index 0 with count 1, the high half at 0 sets the flag, the low half at
            // 1 completes the code point, and the result is 2.
            var waitingForLowSurrogate = false
            while (true) {
                if (remaining == 0) {
                    return index
                }
                if (index >= length) {
                    // Reaching the end before count is used up returns the text length, unless a
                    // high surrogate is still waiting for its low half.
                    return if (waitingForLowSurrogate) -1 else length
                }
                val c = text[index]
                if (waitingForLowSurrogate) {
                    if (!Character.isLowSurrogate(c)) {
                        return -1
                    }
                    remaining--
                    index++
                    waitingForLowSurrogate = false
                } else if (!Character.isSurrogate(c)) {
                    remaining--
                    index++
                } else if (Character.isLowSurrogate(c)) {
                    // A low surrogate found without a preceding high half is a broken pair.
                    return -1
                } else {
                    index++
                    waitingForLowSurrogate = true
                }
            }
        }

        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun registerLifecycleCallbacks(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.registerActivityLifecycleCallbacks(ReportFragment.LifecycleCallbacks())
            }
            val fragmentManager = activity.fragmentManager
            if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                fragmentManager.beginTransaction().add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
                fragmentManager.executePendingTransactions()
            }
        }
    }

    /**
     * These members have empty bodies or return their input unchanged, so calling them has no
     * effect on state.
     */
    fun refresh() {}

    fun reset() {}

    fun setVisible(visible: Boolean) {}

    fun setActive(active: Boolean) {}

    fun setEnabled(enabled: Boolean) {}

    fun setControlKeyState(controlKeyState: Boolean) {}

    fun containsEmoji(spannable: Spannable?): Boolean {
        // Always reports no emoji, whatever spannable is passed.
        return false
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // Reads signatures with GET_SIGNATURES; a package that is not installed raises
        // NameNotFoundException to the caller.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    fun isEnabled(): Boolean {
        return false
    }

    fun applyTransformation(transformationMethod: TransformationMethod?): TransformationMethod? {
        return transformationMethod
    }

    fun applyInputFilters(inputFilterArr: Array<InputFilter>): Array<InputFilter> {
        return inputFilterArr
    }

    override fun onCloseMenu(menu: MenuBuilder, closeAll: Boolean) {

    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        // Returning false reports the submenu as not handled by this callback.
        return false
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Each call builds a fresh framework factory and hands the configuration to it, so the
        // helper it returns comes from that factory.
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }
}
