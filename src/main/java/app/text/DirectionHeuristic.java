/*
 * Decides whether text runs right to left. A DirectionRule, when present, gives the answer, and
 * the subclass's defaultRtl is used when there is no rule or the rule cannot decide. listsMatch is
 * an unrelated static helper that compares two lists element by element.
 */
package app.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class DirectionHeuristic {
    public Object rule;

    public DirectionHeuristic(DirectionRule source) {
        this.rule = source;
    }

    public abstract boolean defaultRtl();


    /**
     * Throws IllegalArgumentException when str is null or length is negative or larger than str's
     * length. checkRtl returning 0 means RTL, 1 means LTR, and any other value falls back to
     * defaultRtl.
     */
    public final boolean isRtl(CharSequence str, int length) {
        if (str == null || length < 0 || str.length() - length < 0) {
            throw new IllegalArgumentException();
        }
        DirectionRule rule = (DirectionRule) this.rule;
        if (rule == null) {
            return defaultRtl();
        }
        switch (rule.checkRtl(str, length)) {
            case 0:
                return true;
            case 1:
                return false;
            default: // could not determine direction
                return defaultRtl();
        }
    }


    /**
     * Sizes must match, and then zipped pairs are compared with equals; for example, [1,2] against
     * [1,3] fails on the second pair, and two empty lists match.
     */
    public static   boolean listsMatch(ArrayList list1, ArrayList list2) {
        if (list1.size() != list2.size()) return false;
        List pairs = CollectionsKt.zip(list1, list2);
        Pair pair;
        if (!pairs.isEmpty()) {
            Iterator iterator = pairs.iterator();
            do {
                if (!iterator.hasNext()) {
                    return true;
                }
                pair = (Pair) iterator.next();
            } while (pair.getFirst().equals(pair.getSecond()));
            return false;
        } else {
            return true;
        }

    }

    /**
     * With this constructor rule stays null, so isRtl always returns defaultRtl.
     */
    public DirectionHeuristic() {}
}
