/*
 * A direction heuristic whose fallback, used when there is no rule or the rule cannot decide, is
 * fixed when it is constructed.
 */
package app.text;

public final class FixedDirectionHeuristic extends DirectionHeuristic {
    public final boolean fixedValue;

    public FixedDirectionHeuristic (DirectionRule rule, boolean fixedValue) {
        super(rule);
        this.fixedValue = fixedValue;
    }

    @Override
    public final boolean defaultRtl() {
        return this.fixedValue;
    }
}
