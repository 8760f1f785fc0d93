/*
 * Adapts a ConstraintsListener into a FlowCollector, so a flow of constraints states can be
 * collected straight into listener callbacks tagged with one work spec.
 */
package work.constraints;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Passes every collected state to the listener along with the same fixed work spec.
 */
public final class ListenerForwarder implements FlowCollector {
    public final ConstraintsListener listener;
    public final WorkSpec workSpec;

    public ListenerForwarder(ConstraintsListener constraintsListener, WorkSpec workSpec) {
        this.listener = constraintsListener;
        this.workSpec = workSpec;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ConstraintsState state = (ConstraintsState) obj;
        this.listener.onConstraintsChanged(this.workSpec, state);
        return Unit.INSTANCE;
    }
}
