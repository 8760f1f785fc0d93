package com.eldebex.smsparser.api.sms;

/**
 * Holder with no members. The private constructor prevents instances.
 */
public final class R_2 {
    private R_2() {
    }
}
