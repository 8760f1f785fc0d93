package Z1

import Y1.e_2
import Y1.j_2

internal class c_2(
    completion: e_2<Any?>,
    context: j_2,
    @JvmField val c: Function2<Any?, e_2<Any?>, Any?>,
    @JvmField val d: Any?
) : a2.c_2(completion, context) {

    // 0: not started, 1: block invoked, 2: resumed with the block's result
    @JvmField
    var b: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val label = b
        if (label != 0) {
            // Any label other than 0 or 1 means the result was already delivered.
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            b = 2
            e.b_2.j0(result)
            return result
        }
        // The label is set before invoking, so the next resume returns the result.
        b = 1
        e.b_2.j0(result)
        return c.invoke(d, this)
    }

}
