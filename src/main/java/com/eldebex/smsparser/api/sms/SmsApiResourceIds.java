/*
 * Has no members and cannot be instantiated, since its sole constructor is private.
 */
package com.eldebex.smsparser.api.sms;

public final class SmsApiResourceIds {
    private SmsApiResourceIds() {
    }
}
