package work.constraints;

import F0.q_2;

/**
 * Called once for each constraints state, with the channel given to trackConstraints.
 */
public interface ConstraintsListener {
    void onConstraintsChanged(q_2 flowCollector, B0.c_2 constraintsState);
}
