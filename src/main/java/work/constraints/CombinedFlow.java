package work.constraints;

import androidx.lifecycle.Q_2;

public final class CombinedFlow implements p2.g_2 {
    public final p2.g_2[] flows;

    public CombinedFlow(p2.g_2[] flows) {
        this.flows = flows;
    }

    @Override
    public final Object a(p2.h_2 collector, Y1.e_2 continuation) {
        Q_2 wrapper = new Q_2(6, this.flows);
        B0.g_2 transform = new B0.g_2(3, null);
        q2.f_2 combined = new q2.f_2(null, wrapper, transform, collector, flows);
        q2.g_2 coroutine = new q2.g_2(continuation, continuation.getContext());
        Object obj = a2.f_2.k(coroutine, coroutine, combined);
        Z1.a_2 coroutineSuspended = Z1.a_2.COROUTINE_SUSPENDED;
        V1.j_2 unit = V1.j_2.a;
        // Any result other than the suspended marker becomes unit, so callers only see suspension
        // or completion.
        if (obj != coroutineSuspended) {
            obj = unit;
        }
        return obj == coroutineSuspended ? obj : unit;
    }
}
