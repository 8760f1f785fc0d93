/*
 * Function that creates a CounterSettings and stores the Context it receives.
 * CounterSettings.HOLDER is built with FACTORY.
 */
package app.notify;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CounterSettingsFactory extends FunctionReferenceImpl implements Function1 {
    /**
     * The metadata describes a reference to CounterSettings' one-argument Context constructor.
     */
    public static final CounterSettingsFactory FACTORY = new CounterSettingsFactory(1, CounterSettings.class, "<init>", "<init>(Landroid/content/Context;)V", 0);

    public CounterSettingsFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        // Throws if the Context is null, so no instance is created without one.
        Intrinsics.checkNotNullParameter(context, "p0");
        CounterSettings counterSettings = new CounterSettings();
        counterSettings.context = context;
        return counterSettings;
    }
}
