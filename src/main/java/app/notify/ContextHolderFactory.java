/*
 * Function that creates a ContextHolder and stores the Context it is given. ContextHolder.HOLDER
 * is built with FACTORY.
 */
package app.notify;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ContextHolderFactory extends FunctionReferenceImpl implements Function1 {
    /**
     * The reference metadata names ContextHolder's one-argument Context constructor.
     */
    public static final ContextHolderFactory FACTORY = new ContextHolderFactory(1, ContextHolder.class, "<init>", "<init>(Landroid/content/Context;)V", 0);

    public ContextHolderFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        // A null Context makes this check throw before any holder is made.
        Intrinsics.checkNotNullParameter(context, "p0");
        ContextHolder contextHolder = new ContextHolder();
        // The field is set after construction because ContextHolder declares no constructor that
        // takes the Context.
        contextHolder.context = context;
        return contextHolder;
    }
}
