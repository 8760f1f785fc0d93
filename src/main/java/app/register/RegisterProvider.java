/*
 * Kotlin zero-argument function whose invoke returns the SmsRegister shared through
 * SmsRegisterHolder; instance is a ready-made copy of it.
 */
package app.register;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegisterProvider extends Lambda implements Function0 {
    public static final RegisterProvider instance = new RegisterProvider(0);

    public RegisterProvider(int i) {
        // The 0 passed to Lambda is the function's arity.
        super(i);
    }

    @Override
    public final Object invoke() {
        return SmsRegisterHolder.register;
    }
}
