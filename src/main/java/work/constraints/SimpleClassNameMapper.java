/*
 * Maps a ConstraintController to its class's simple name, exposed as a single shared one-argument
 * function instance.
 */
package work.constraints;

import androidx.work.impl.constraints.controllers.ConstraintController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SimpleClassNameMapper extends Lambda implements Function1 {
    /**
     * The arity 1 passed here matches invoke's single argument.
     */
    public static final SimpleClassNameMapper INSTANCE = new SimpleClassNameMapper(1);

    public SimpleClassNameMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        // Any object that is not a ConstraintController makes this cast throw.
        ConstraintController controller = (ConstraintController) obj;
        Intrinsics.checkNotNullParameter(controller, "it");
        // For an anonymous subclass getSimpleName returns an empty string.
        return controller.getClass().getSimpleName();
    }
}
