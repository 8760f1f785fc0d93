/*
 * Lazily yields this view first, then, for a view group, all of its descendants depth-first.
 */
package app.ui.traversal

import android.view.View
import android.view.ViewGroup

fun View.viewSubtreeSequence(): Sequence<View> {
    return sequence {
        val view = this@viewSubtreeSequence
        yield(view)
        if (view is ViewGroup) {
            yieldAll(view.viewChildrenSequence())
        }
    }
}
