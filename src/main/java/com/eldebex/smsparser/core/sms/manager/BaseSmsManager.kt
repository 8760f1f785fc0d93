/*
 * Reads received SMS from the Android telephony content providers and returns them as SmsModel
 * lists, keyed by caller-supplied sender addresses. Each of the three public message queries first
 * tries a thread path: address spellings are mapped to canonical address ids, those ids to
 * conversation thread ids, and the inbox is then filtered by thread. Only when that path yields
 * nothing at all does the query retry by matching the inbox address column against spelling
 * variants. Selections are built as SQL text, with values quoted and escaped by arrayToString.
 * Every provider query catches its exceptions and returns whatever rows were already collected, so
 * callers see a shorter or empty list rather than an error.
 */
package com.eldebex.smsparser.core.sms.manager

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.eldebex.smsparser.api.sms.model.SmsModel
import java.util.Locale
import java.util.regex.Pattern

/**
 * The context is used only for its content resolver and the subscription service, and the class
 * keeps no other state, so every call queries the providers afresh.
 */
class BaseSmsManager(val context: Context) {

    // Looks up inbox messages through the sender's conversation threads.
    private fun getLastSmsNew(address: List<String>, limit: Int): ArrayList<SmsModel> {
        // Rows from all addresses are appended in address order, and within one address they come
        // newest first.
        val result = ArrayList<SmsModel>()
        if (address.isNotEmpty()) {
            // One cursor variable is reused across addresses: each new query closes the previous
            // cursor, and finally closes the last one, so at most one cursor is open at a time.
            var cursor: Cursor? = null
            try {
                // The catch sits outside this loop, so an exception for any address ends the loop,
                // but rows already added are still returned.
                for (adr in address) {
                    // Both lookups catch their own errors and return empty lists, so a sender with
                    // no canonical address or thread is skipped and the loop moves on.
                    val recipients = getRecipientIds(adr)
                    if (recipients.size > 0) {
                        val threads = getThreadIds(recipients)
                        if (threads.size > 0) {
                            val builderStatement = StringBuilder()
                            builderStatement.append("content://sms/inbox")
                            val uri = Uri.parse(builderStatement.toString())
                            val builderSelection = StringBuilder()
                            // Example: threads [5, 5, 9] give the selection " thread_id IN
                            // ('5','9')".
                            builderSelection.append(" thread_id").append(" IN ")
                                .append(arrayToString(distinctLongArray(threads), ",", "'", "(", ")"))
                            val selection = builderSelection.toString()
                            cursor?.close()
                            // The limit is appended to the sort order, so it caps rows per
                            // address: two addresses with limit 1 can yield two messages.
                            cursor = context.contentResolver.query(uri, null, selection, null, "date desc limit $limit")
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    do {
                                        val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                                        val body = cursor.getString(cursor.getColumnIndexOrThrow("body"))
                                        val dateCreate = cursor.getLong(cursor.getColumnIndexOrThrow("date"))
                                        // Each model carries the address as passed in, not the
                                        // stored address column, so callers can group results by
                                        // their own keys.
                                        result.add(SmsModel(id, adr, body, dateCreate))
                                    } while (cursor.moveToNext())
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        return result
    }

    /**
     * Single-address form that delegates to the collection overload, so the same spelling variants
     * are searched.
     */
    private fun getRecipientIds(address: String): ArrayList<Long> {
        return getRecipientIds(object : ArrayList<String>() {
            init {
                add(address)
            }
        })
    }

    // Looks up inbox messages by matching the sender address directly.
    private fun getLastSmsOld(address: List<String>, limit: Int): ArrayList<SmsModel> {
        // Only four variants are tried here (raw, cleaned, and their lowercased forms); no trimmed
        // forms are added, unlike the date-based queries.
        val result = ArrayList<SmsModel>()
        if (address.isNotEmpty()) {
            var cursor: Cursor? = null
            try {
                for (adr in address) {
                    val numbers = arrayListOf(
                        adr,
                        cleanPhone(adr),
                        adr.lowercase(Locale.getDefault()),
                        cleanPhone(adr).lowercase(Locale.getDefault())
                    )
                    val builderStatement = StringBuilder()
                    builderStatement.append("content://sms/inbox")
                    val uri = Uri.parse(builderStatement.toString())
                    val builderSelection = StringBuilder()
                    // Example: "+7 900 123" yields "+7 900 123" and "+7900123"; lowercasing
                    // changes neither, so distinctStringArray leaves two quoted values.
                    builderSelection.append(" address").append(" IN ")
                        .append(arrayToString(distinctStringArray(numbers), ",", "'", "(", ")"))
                    val selection = builderSelection.toString()
                    cursor?.close()
                    cursor = context.contentResolver.query(uri, null, selection, null, "date desc limit $limit")
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                                val body = cursor.getString(cursor.getColumnIndexOrThrow("body"))
                                val dateCreate = cursor.getLong(cursor.getColumnIndexOrThrow("date"))
                                result.add(SmsModel(id, adr, body, dateCreate))
                            } while (cursor.moveToNext())
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        return result
    }

    /**
     * Maps canonical address ids to conversation thread ids through the simple conversations view;
     * a null or empty list returns an empty list without querying.
     */
    private fun getThreadIds(arrayList: ArrayList<Long>?): ArrayList<Long> {
        var cursor: Cursor? = null
        val threads = ArrayList<Long>()
        try {
            if (arrayList != null && arrayList.size > 0) {
                val builderStatement = StringBuilder()
                builderStatement.append("content://mms-sms/conversations?simple=true")
                val uri = Uri.parse(builderStatement.toString())
                val builderSelection = StringBuilder()
                // IN compares the whole recipient_ids value, so a thread matches only when that
                // value equals one of the quoted ids exactly.
                builderSelection.append(" recipient_ids").append(" IN ")
                    .append(arrayToString(distinctLongArray(arrayList), ",", "'", "(", ")"))
                val selection = builderSelection.toString()
                cursor = context.contentResolver.query(uri, null,
                    selection, null, null
                )
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            threads.add(cursor.getLong(cursor.getColumnIndexOrThrow("_id")))
                        } while (cursor.moveToNext())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return threads
    }

    /**
     * Joins values into a bracketed SQL list, wrapping each in beforeString and doubling any
     * occurrence of it inside the value. Example: ["a", "b'c"] with ",", "'", "(", ")" gives
     * "('a','b''c')"; an empty list gives "()".
     */
    private fun arrayToString(list: ArrayList<String>, divider: String, beforeString: String, openBracket: String, closeBracket: String): String {
        val sb = StringBuilder()
        sb.append(openBracket)
        for (item in list) {
            // The divider goes before every item but the first; this test relies on openBracket
            // being exactly one character long, as it is in every call here.
            if (sb.length > 1) {
                sb.append(divider)
            }
            sb.append(beforeString)
            // Double the quote character so values cannot break out of the SQL literal
            sb.append(if (beforeString.isEmpty()) item else item.replace(beforeString, beforeString + beforeString))
            sb.append(beforeString)
        }
        sb.append(closeBracket)
        return sb.toString()
    }

    /**
     * Strips formatting from strings that look like phone numbers and returns anything else
     * unchanged. The first pattern must match the whole string: an optional plus, then one or more
     * spaces, digits, hyphens, parentheses or commas. Example: "+7 (900) 123-45-67" becomes
     * "+79001234567", while "Bank" or "900-ABC" is returned as is.
     */
    fun cleanPhone(number: String): String {
        var number = number
        if (Pattern.compile("[+]{0,1}[\\s,\\-,\\d,\\(,\\)]{1,}$").matcher(number).matches()) {
            // Commas are inside both character classes, so they survive the cleanup along with
            // digits and plus signs.
            number = Pattern.compile("[^\\d,+]").matcher(number).replaceAll("")
        }
        return number
    }

    /**
     * Converts ids to strings and drops repeats, keeping first-seen order.
     */
    private fun distinctLongArray(list: ArrayList<Long>): ArrayList<String> {
        val array = ArrayList<String>()
        for (item in list) {
            val str = item.toString()
            if (!array.contains(str)) {
                array.add(str)
            }
        }
        return array
    }

    /**
     * Exact, case-sensitive deduplication that keeps first-seen order, so "A" and "a" both remain.
     */
    private fun distinctStringArray(list: ArrayList<String>): ArrayList<String> {
        val array = ArrayList<String>()
        for (item in list) {
            if (!array.contains(item)) {
                array.add(item)
            }
        }
        return array
    }

    /**
     * Returns the currently active SIM subscriptions. The lint suppression only silences the
     * permission warning, so any failure, such as a SecurityException or a null list from the
     * manager, is caught and an empty list is returned.
     */
    @SuppressLint("MissingPermission")
    fun getActiveSubscriptions(): List<SubscriptionInfo> {
        val result = ArrayList<SubscriptionInfo>()
        try {
            val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            result.addAll(subscriptionManager.activeSubscriptionInfoList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Recomputed on every read by querying the subscription manager; true only with two or more
     * active subscriptions, and false whenever that query fails.
     */
    val isDualSim: Boolean
        get() = getActiveSubscriptions().size > 1

    /**
     * Address-matching fallback for getSms: inbox rows dated at or after the given value whose
     * address equals one of eight spelling variants, with no row limit.
     */
    private fun getSmsOld(address: Collection<String>, date: Long): ArrayList<SmsModel> {
        val result = ArrayList<SmsModel>()
        if (address.isNotEmpty()) {
            var cursor: Cursor? = null
            try {
                for (adr in address) {
                    val number = cleanPhone(adr)
                    val numbers = arrayListOf(
                        adr,
                        number,
                        adr.lowercase(Locale.getDefault()),
                        number.lowercase(Locale.getDefault()),
                        adr.trim { it <= ' ' },
                        number.trim { it <= ' ' },
                        adr.lowercase(Locale.getDefault()).trim { it <= ' ' },
                        number.lowercase(Locale.getDefault()).trim { it <= ' ' }
                    )
                    val builderStatement = StringBuilder()
                    builderStatement.append("content://sms/inbox")
                    val uri = Uri.parse(builderStatement.toString())
                    val builderSelection = StringBuilder()
                    // The date is appended as a raw number, so it must be in the same units as the
                    // provider's date column.
                    builderSelection.append("date").append(" >= ").append(date)
                    builderSelection.append(" AND ").append("address").append(" IN ")
                            .append(arrayToString(distinctStringArray(numbers), ",", "'", "(", ")"))
                    val selection = builderSelection.toString()
                    cursor?.close()
                    cursor = context.contentResolver.query(uri, null, selection, null, "date desc")
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                                val body = cursor.getString(cursor.getColumnIndexOrThrow("body"))
                                val dateCreate = cursor.getLong(cursor.getColumnIndexOrThrow("date"))
                                result.add(SmsModel(id, adr, body, dateCreate))
                            } while (cursor.moveToNext())
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        return result
    }

    // Resolves canonical address ids for all spelling variants of the given addresses.
    private fun getRecipientIds(addresses: Collection<String>?): ArrayList<Long> {
        val result = ArrayList<Long>()
        val numbers = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            // Null or empty input returns an empty list without touching the provider.
            if (addresses != null && addresses.isNotEmpty()) {
                for (adr in addresses) {
                    val number = cleanPhone(adr)
                    // The check looks for the cleaned number among variants already gathered, so
                    // an address whose cleaned form matches an earlier entry adds nothing;
                    // remaining duplicates are removed by distinctStringArray.
                    if (!numbers.contains(number)) {
                        numbers.add(adr)
                        numbers.add(number)
                        numbers.add(adr.lowercase(Locale.getDefault()))
                        numbers.add(number.lowercase(Locale.getDefault()))
                        numbers.add(adr.trim { it <= ' ' })
                        numbers.add(number.trim { it <= ' ' })
                        numbers.add(adr.lowercase(Locale.getDefault()).trim { it <= ' ' })
                        numbers.add(number.lowercase(Locale.getDefault()).trim { it <= ' ' })
                    }
                }
                val builderStatement = StringBuilder()
                builderStatement.append("content://mms-sms/canonical-addresses")
                val uri = Uri.parse(builderStatement.toString())
                val builderSelection = StringBuilder()
                builderSelection.append(" address").append(" IN ").append(arrayToString(distinctStringArray(numbers), ",", "'", "(", ")"))
                val selection = builderSelection.toString()
                // One query covers all variants of all addresses, so the returned ids are not
                // grouped by the input they came from.
                cursor = context.contentResolver.query(uri, null, selection, null, null)
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            result.add(cursor.getLong(cursor.getColumnIndexOrThrow("_id")))
                        } while (cursor.moveToNext())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return result
    }

    /**
     * Shortcut that fetches at most one message per address.
     */
    fun getLastSms(addresses: List<String>): ArrayList<SmsModel> {
        return getLastSms(addresses, 1)
    }

    // Falls back to address matching when the thread lookup finds nothing.
    fun getLastSms(addresses: List<String>, limit: Int): ArrayList<SmsModel> {
        // The fallback runs only when the thread path returns nothing for every address; if one
        // address matched by thread, the others are not retried by address.
        val result = ArrayList<SmsModel>()
        result.addAll(getLastSmsNew(addresses, limit))
        if (result.size == 0) {
            result.addAll(getLastSmsOld(addresses, limit))
        }
        return result
    }

    /**
     * Thread-based period query. Both bounds are inclusive, and a minDate greater than maxDate
     * matches nothing.
     */
    private fun getSmsByPeriodNew(addresses: Collection<String>, minDate: Long, maxDate: Long): ArrayList<SmsModel> {
        var cursor: Cursor? = null
        val result = ArrayList<SmsModel>()
        try {
            if (addresses.isNotEmpty()) {
                for (address in addresses) {
                    val recipients = getRecipientIds(address)
                    if (recipients.size > 0) {
                        val threads = getThreadIds(recipients)
                        if (threads.size > 0) {
                            val builderStatement = StringBuilder()
                            builderStatement.append("content://sms/inbox")
                            val uri = Uri.parse(builderStatement.toString())
                            val builderSelection = StringBuilder()
                            builderSelection.append("date").append(" >= ").append(minDate)
                            builderSelection.append(" AND ").append("date").append(" <= ").append(maxDate)
                            builderSelection.append(" AND ").append("thread_id").append(" IN ")
                                    .append(arrayToString(distinctLongArray(threads), ",", "'", "(", ")"))
                            val selection = builderSelection.toString()
                            cursor?.close()
                            // No limit here: every matching row in the period is returned, newest
                            // first for each address.
                            cursor = context.contentResolver.query(uri, null, selection, null, "date desc")
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    do {
                                        val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                                        val body = cursor.getString(cursor.getColumnIndexOrThrow("body"))
                                        val dateCreate = cursor.getLong(cursor.getColumnIndexOrThrow("date"))
                                        result.add(SmsModel(id, address, body, dateCreate))
                                    } while (cursor.moveToNext())
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return result
    }

    /**
     * Same thread lookup as getLastSmsNew, but filtered by a lower date bound instead of a row
     * count.
     */
    private fun getSmsNew(address: Collection<String>, date: Long): ArrayList<SmsModel> {
        val result = ArrayList<SmsModel>()
        if (address.isNotEmpty()) {
            var cursor: Cursor? = null
            try {
                for (adr in address) {
                    val recipients = getRecipientIds(adr)
                    if (recipients.size > 0) {
                        val threads = getThreadIds(recipients)
                        if (threads.size > 0) {
                            val builderStatement = StringBuilder()
                            builderStatement.append("content://sms/inbox")
                            val uri = Uri.parse(builderStatement.toString())
                            val builderSelection = StringBuilder()
                            builderSelection.append("date").append(" >= ").append(date)
                            builderSelection.append(" AND ").append("thread_id").append(" IN ")
                                .append(arrayToString(distinctLongArray(threads), ",", "'", "(", ")"))
                            val selection = builderSelection.toString()
                            cursor?.close()
                            cursor = context.contentResolver.query(uri, null, selection, null, "date desc")
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    do {
                                        val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                                        val body = cursor.getString(cursor.getColumnIndexOrThrow("body"))
                                        val dateCreate = cursor.getLong(cursor.getColumnIndexOrThrow("date"))
                                        result.add(SmsModel(id, adr, body, dateCreate))
                                    } while (cursor.moveToNext())
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        return result
    }

    /**
     * Address-matching fallback for getSmsByPeriod, using the same eight variants as getSmsOld, so
     * messages can still be found when the canonical address and thread lookups return no ids.
     */
    private fun getSmsByPeriodOld(addresses: Collection<String>, minDate: Long, maxDate: Long): ArrayList<SmsModel> {
        var cursor: Cursor? = null
        val result = ArrayList<SmsModel>()
        try {
            if (addresses.isNotEmpty()) {
                for (address in addresses) {
                    val number = cleanPhone(address)
                    val numbers = arrayListOf(
                        address,
                        number,
                        address.lowercase(Locale.getDefault()),
                        number.lowercase(Locale.getDefault()),
                        address.trim { it <= ' ' },
                        number.trim { it <= ' ' },
                        address.lowercase(Locale.getDefault()).trim { it <= ' ' },
                        number.lowercase(Locale.getDefault()).trim { it <= ' ' }
                    )
                    val builderStatement = StringBuilder()
                    builderStatement.append("content://sms/inbox")
                    val uri = Uri.parse(builderStatement.toString())
                    val builderSelection = StringBuilder()
                    builderSelection.append("date").append(" >= ").append(minDate)
                    builderSelection.append(" AND ").append("date").append(" <= ").append(maxDate)
                    builderSelection.append(" AND ").append("address").append(" IN ").append(arrayToString(distinctStringArray(numbers), ",", "'", "(", ")"))
                    val selection = builderSelection.toString()
                    cursor?.close()
                    cursor = context.contentResolver.query(uri, null, selection, null, "date desc")
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                                val body = cursor.getString(cursor.getColumnIndexOrThrow("body"))
                                val dateCreate = cursor.getLong(cursor.getColumnIndexOrThrow("date"))
                                result.add(SmsModel(id, address, body, dateCreate))
                            } while (cursor.moveToNext())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return result
    }

    /**
     * Returns inbox messages dated at or after date for the given senders, trying the thread path
     * first and the address path only if the first found nothing at all.
     */
    fun getSms(addresses: List<String>, date: Long): ArrayList<SmsModel> {
        val result = ArrayList<SmsModel>()
        result.addAll(getSmsNew(addresses, date))
        if (result.size == 0) {
            result.addAll(getSmsOld(addresses, date))
        }
        return result
    }

    /**
     * Same two-step strategy as getSms over a closed date range; the fallback also filters by that
     * range, so an empty range returns an empty list from both paths.
     */
    fun getSmsByPeriod(addresses: Collection<String>, minDate: Long, maxDate: Long): ArrayList<SmsModel> {
        val result = ArrayList<SmsModel>()
        result.addAll(getSmsByPeriodNew(addresses, minDate, maxDate))
        if (result.size == 0) {
            result.addAll(getSmsByPeriodOld(addresses, minDate, maxDate))
        }
        return result
    }
}
