/*
 * Merges several ConstraintsState flows into one, reducing each set of latest states to a single
 * state and emitting it to the collector.
 */
package work.constraints;

import androidx.work.impl.constraints.ConstraintsState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class CombinedFlow implements Flow {
    public final Flow[] flows;

    public CombinedFlow(Flow[] flows) {
        this.flows = flows;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // The factory sizes the array of latest values to the number of flows.
        Function0 arrayFactory = () -> new ConstraintsState[this.flows.length];
        // Emits the first state that is not ConstraintsMet, or ConstraintsMet when every state is.
        Function3 transform = (flowCollector, states, stateContinuation) -> {
            Object state = ConstraintsState.ConstraintsMet.INSTANCE;
            // Scans in flow order, so with states [met, not met A, not met B] the result is A.
            for (Object value : (Object[]) states) {
                if (value != ConstraintsState.ConstraintsMet.INSTANCE) {
                    state = value;
                    break;
                }
            }
            return ((FlowCollector) flowCollector).emit(state, (Continuation) stateContinuation);
        };
        Object result = CombineKt.combineInternal(collector, flows, arrayFactory, transform, continuation);
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Maps any finished result to Unit while passing COROUTINE_SUSPENDED through, so a
        // suspended collect resumes later through the continuation.
        if (result != coroutineSuspended) {
            result = unit;
        }
        return result == coroutineSuspended ? result : unit;
    }
}
