package work.constraints;

import F0.q_2;

/**
 * Passes every collected state to the listener along with the same fixed output channel.
 */
public final class ListenerForwarder implements p2.h_2 {
    public final ConstraintsListener listener;
    public final q_2 outputChannel;

    public ListenerForwarder(ConstraintsListener constraintsListener, q_2 outputChannel) {
        this.listener = constraintsListener;
        this.outputChannel = outputChannel;
    }

    @Override
    public final Object a(Object obj, Y1.e_2 continuation) {
        B0.c_2 state = (B0.c_2) obj;
        this.listener.onConstraintsChanged(this.outputChannel, state);
        // Always returns unit, so collection goes on after each state.
        return V1.j_2.a;
    }
}
