/*
 * Wraps the NotificationHelper constructor as a one-argument Kotlin function. FACTORY can then be
 * passed wherever a creator from Context to helper is expected, such as SingletonHolder's creator.
 */
package app.notify;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function of one Context argument; it creates a NotificationHelper bound to it.
 */
public final class NotificationHelperFactory extends FunctionReferenceImpl implements Function1 {
    public static final NotificationHelperFactory FACTORY = new NotificationHelperFactory(1, NotificationHelper.class, "<init>", "<init>(Landroid/content/Context;)V", 0);

    public NotificationHelperFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        // A null context throws here, before any helper is built.
        Intrinsics.checkNotNullParameter(context, "p0");
        NotificationHelper notificationHelper = new NotificationHelper();
        // The helper keeps this context, since the field is set after construction.
        notificationHelper.context = context;
        return notificationHelper;
    }
}
