package sms.service

import android.telephony.SubscriptionInfo
import app.notifications.getSmsHelper

/**
 * The subscription id of the SIM in the given slot, or null (the default SmsManager sends) when no
 * active subscription is in that slot or the phone permission is missing.
 */
fun resolveSubscriptionId(slotIndex: Int): Int? {
    for (info in getSmsHelper().getSubscriptions()) {
        if ((info as SubscriptionInfo).simSlotIndex == slotIndex) {
            return info.subscriptionId
        }
    }
    return null
}
