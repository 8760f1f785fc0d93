/*
 * Holds one SmsRegister, created when the class is initialized and shared through a static field.
 */
package app.register;

import com.eldebex.smsparser.cleversms.register.SmsRegister;

public abstract class SmsRegisterHolder {
    public static final SmsRegister register = new SmsRegister(0);
}
