package work.constraints;

import F0.q_2;

import m2.Q_2;
import m2.a0_2;

import w0.r_2;

public abstract class WorkConstraintsTrackerKt {
    public static final String TAG;

    static {
        String tag = r_2.f("WorkConstraintsTracker");
        f2.i_2.h(tag, "tagWithPrefix(\"WorkConstraintsTracker\")");
        TAG = tag;
    }

    public static final a0_2 trackConstraints(a0.d_2 tracker, q_2 channel, Q_2 dispatcher, ConstraintsListener listener) {
        f2.i_2.i(tracker, "<this>");
        f2.i_2.i(dispatcher, "dispatcher");
        f2.i_2.i(listener, "listener");
        // This job is combined with the dispatcher for the launched block and returned, so the
        // caller holds it.
        a0_2 job = f2.i_2.b();
        f2.i_2.q(V1.g_2.a(e.b_2.U(dispatcher, job)), null, new B0.j_2(tracker, channel, listener, null), 3);
        return job;
    }
}
