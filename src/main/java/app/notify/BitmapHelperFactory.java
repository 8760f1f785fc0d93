/*
 * Function that builds a BitmapHelper from a Context. BitmapHelper.HOLDER is built with the single
 * FACTORY instance, and getInstance calls on it are given a Context.
 */
package app.notify;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapHelperFactory extends FunctionReferenceImpl implements Function1 {
    /**
     * The FunctionReferenceImpl arguments mark this as a one-argument reference to BitmapHelper's
     * Context constructor.
     */
    public static final BitmapHelperFactory FACTORY = new BitmapHelperFactory(1, BitmapHelper.class, "<init>", "<init>(Landroid/content/Context;)V", 0);

    public BitmapHelperFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        // Throws when the Context passed in is null.
        Intrinsics.checkNotNullParameter(context, "p0");
        // maxMemory is in bytes, and dividing by 1024 gives kilobytes, e.g. 256 MB gives 262144
        // KB, of which one eighth is 32768.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        BitmapHelper bitmapHelper = new BitmapHelper();
        bitmapHelper.context = context;
        new BitmapLruCache(maxMemory / 8);
        return bitmapHelper;
    }
}
