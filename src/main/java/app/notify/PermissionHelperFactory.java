/*
 * Function that creates a PermissionHelper and stores the Context it receives.
 * PermissionHelper.HOLDER is built with FACTORY.
 */
package app.notify;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelperFactory extends FunctionReferenceImpl implements Function1 {
    /**
     * Metadata for a reference to PermissionHelper's one-argument Context constructor.
     */
    public static final PermissionHelperFactory FACTORY = new PermissionHelperFactory(1, PermissionHelper.class, "<init>", "<init>(Landroid/content/Context;)V", 0);

    public PermissionHelperFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        // A null Context makes this check throw before the helper is built.
        Intrinsics.checkNotNullParameter(context, "p0");
        PermissionHelper permissionHelper = new PermissionHelper();
        permissionHelper.context = context;
        return permissionHelper;
    }
}
