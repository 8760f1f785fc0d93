package sms.service

import android.telephony.SubscriptionInfo
import app.notifications.getLogRepository

/**
 * The subscription id of the SIM in the given slot (from 0), or null when no active subscription
 * sits there; the send engine then uses the default SmsManager.
 */
fun resolveSubscriptionId(slot: Int): Int? =
    getLogRepository().subscriptions.map { it as SubscriptionInfo }.firstOrNull { it.simSlotIndex == slot }?.subscriptionId
