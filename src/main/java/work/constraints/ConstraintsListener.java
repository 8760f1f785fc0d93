package work.constraints;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

/**
 * Called once for each constraints state, with the channel given to trackConstraints.
 */
public interface ConstraintsListener {
    void onConstraintsChanged(WorkSpec flowCollector, ConstraintsState constraintsState);
}
