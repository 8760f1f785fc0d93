package Y1

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class d_2(
    element: CoroutineContext.Element,
    left: CoroutineContext
) : CoroutineContext, Serializable {

    @JvmField
    val left: CoroutineContext = left

    @JvmField
    val element: CoroutineContext.Element = element

    // Equal when both chains hold as many elements and every element of this one is found in the other
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is d_2) return false
        var node: d_2 = other
        // Start at 2 because the innermost node holds two elements; each further node adds one, so
        // equal counts mean equal sizes.
        var count = 2
        while (true) {
            node = node.left as? d_2 ?: break
            count++
        }
        var thisNode: d_2 = this
        while (true) {
            thisNode = thisNode.left as? d_2 ?: break
            count--
        }
        if (count != 2) return false
        node = this
        while (true) {
            val element = node.element
            if (other.get(element.key) != element) return false
            // The innermost node's left side is a single Element, not a node, so it is checked last.
            node = node.left as? d_2 ?: return (node.left as CoroutineContext.Element).let { other.get(it.key) == it }
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * The left side is folded before this node's element.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var current: d_2 = this
        while (true) {
            current.element.get(key)?.let { return it }
            val next = current.left
            // A left side that is not a node is searched directly as the last element.
            if (next !is d_2) return next.get(key)
            current = next
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        val current = element.get(key)
        if (current != null) return left
        val next = left.minusKey(key)
        return when {
            // Nothing was removed below, so this node is returned unchanged without a new
            // allocation.
            next === left -> this
            // When the left side reduces to EmptyCoroutineContext, only this element remains.
            next === EmptyCoroutineContext -> element
            else -> d_2(element, next)
        }
    }

    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"

    /**
     * Adding EmptyCoroutineContext changes nothing; otherwise each element of context is folded onto this chain.
     */
    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else super.plus(context)
}
