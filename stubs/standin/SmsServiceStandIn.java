package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.android.internal.telephony.ISms;

import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Stands in for the phone's SMS service ("isms", the platform's ISms behind SmsManager), which
 * Robolectric does not have: without it SmsManager.divideMessage throws "Sms is not supported" and
 * every send fails. It answers what SmsManager asks before a text is divided and handed on (which
 * subscription sends: {@link #SUBSCRIPTION}; whether it sends over IMS: no); Robolectric's SmsManager
 * then takes the parts. {@link #register()} installs it and the phone's SMS feature.
 */
public final class SmsServiceStandIn {
    /** The one subscription that sends. */
    public static final int SUBSCRIPTION = 1;

    private SmsServiceStandIn() {
    }

    public static void register() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
                new Class<?>[]{ISms.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return new Binder();
                        case "getPreferredSmsSubscription":
                            return SUBSCRIPTION;
                        case "isImsSmsSupportedForSubscriber":
                            // This phone sends over the radio, not over IMS.
                            return false;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                }));
    }
}
