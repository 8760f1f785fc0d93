package app.register;

import app.function.Producer;
import app.runtime.LambdaBase;

/**
 * This producer always returns the same shared SmsRegister from SmsRegisterHolder.
 */
public final class RegisterProvider extends LambdaBase implements Producer {
    public static final RegisterProvider instance = new RegisterProvider(0);

    public RegisterProvider(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return SmsRegisterHolder.register;
    }
}
