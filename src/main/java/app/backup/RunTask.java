package app.backup;

import V1.j_2;
import Y1.e_2;
import m2.w_2;

/**
 * Runs a Runnable on whatever dispatcher runs this block.
 */
public final class RunTask extends a2.i_2 implements e2.p_2 {
    public final Runnable task;

    public RunTask(Runnable runnable, e_2 continuation) {
        super(2, continuation);
        this.task = runnable;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        return new RunTask(this.task, continuation);
    }

    @Override // e2.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((RunTask) create((w_2) obj, (e_2) obj2)).invokeSuspend(j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e.b_2.j0(obj);
        Runnable runnable = this.task;
        // A null task returns null instead of j_2.a, so the result shows whether a task ran.
        if (runnable != null) {
            runnable.run();
            return j_2.a;
        }
        return null;
    }
}
