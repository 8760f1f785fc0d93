/*
 * Lazily yields every descendant of a view group depth-first, each child before its own subtree;
 * the group itself is excluded.
 */
package app.ui.traversal

import android.view.View
import android.view.ViewGroup

fun ViewGroup.viewChildrenSequence(): Sequence<View> {
    return sequence {
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            yield(view)
            if (view is ViewGroup) {
                yieldAll(view.viewChildrenSequence())
            }
        }
    }
}
