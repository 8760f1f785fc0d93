package app.notify;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function of one Context argument; despite the name it creates a NotificationHelper bound to it.
 */
public final class DataHelperFactory extends FunctionReferenceImpl implements Function1 {
    public static final DataHelperFactory FACTORY = new DataHelperFactory(1, NotificationHelper.class, "<init>", "<init>(Landroid/content/Context;)V", 0);

    public DataHelperFactory(int i, Class c, String s, String s1, int i1) {
        super(i, c, s, s1, i1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        Intrinsics.checkNotNullParameter(context, "p0");
        NotificationHelper notificationHelper = new NotificationHelper();
        notificationHelper.context = context;
        return notificationHelper;
    }
}
