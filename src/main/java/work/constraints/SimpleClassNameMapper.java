package work.constraints;

import e2.l_2;

import f2.i_2;
import f2.j_2;

/**
 * Shared single instance that maps a controller to the simple name of its class.
 */
public final class SimpleClassNameMapper extends j_2 implements l_2 {
    public static final SimpleClassNameMapper INSTANCE = new SimpleClassNameMapper(1);

    public SimpleClassNameMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object f(Object obj) {
        // Any object that is not a C0.d_2 makes this cast throw.
        C0.d_2 controller = (C0.d_2) obj;
        i_2.i(controller, "it");
        return controller.getClass().getSimpleName();
    }
}
