package Y1

import java.io.Serializable

internal class d_2(
    element: h_2,
    left: j_2
) : j_2, Serializable {

    @JvmField
    val b: j_2 = left

    @JvmField
    val c: h_2 = element

    // Equal when both chains hold as many elements and every element of this one is found in the other
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is d_2) return false
        var a: d_2 = other
        // Start at 2 because the innermost node holds two elements; each further node adds one, so
        // equal counts mean equal sizes.
        var count = 2
        while (true) {
            a = a.b as? d_2 ?: break
            count++
        }
        var b: d_2 = this
        while (true) {
            b = b.b as? d_2 ?: break
            count--
        }
        if (count != 2) return false
        a = this
        while (true) {
            val element = a.c
            if (other.y(element.key) != element) return false
            // The innermost node's left side is a single h_2, not a node, so it is checked last.
            a = a.b as? d_2 ?: return (a.b as h_2).let { other.y(it.key) == it }
        }
    }

    override fun hashCode(): Int = b.hashCode() + c.hashCode()

    /**
     * The left side is folded before this node's element.
     */
    override fun <R> f(initial: R, operation: (R, h_2) -> R): R =
        operation(b.f(initial, operation), c)

    override fun <E : h_2> y(key: i_2<E>): E? {
        var current: d_2 = this
        while (true) {
            current.c.y(key)?.let { return it }
            val next = current.b
            // A left side that is not a node is searched directly as the last element.
            if (next !is d_2) return next.y(key)
            current = next
        }
    }

    override fun e(key: i_2<*>): j_2 {
        val current = c.y(key)
        if (current != null) return b
        val next = b.e(key)
        return when {
            // Nothing was removed below, so this node is returned unchanged without a new
            // allocation.
            next === b -> this
            // When the left side reduces to k_2, only this element remains.
            next === k_2 -> c
            else -> d_2(c, next)
        }
    }

    override fun toString(): String =
        "[" + f("", c_2.d) + "]"

    /**
     * Adding k_2 changes nothing; otherwise each element of context is folded onto this chain.
     */
    override fun z(context: j_2): j_2 =
        if (context === k_2) this else context.f(this, c_2.e)
}
