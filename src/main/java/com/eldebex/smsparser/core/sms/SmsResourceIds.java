/*
 * Class with no members whose private constructor prevents it from being instantiated.
 */
package com.eldebex.smsparser.core.sms;

public final class SmsResourceIds {
   private SmsResourceIds() {
   }
}
