/*
 * Runs a two-argument suspend block with a receiver as a continuation, using label to tell a first
 * call, which starts the block, from a later resume, which returns the value passed in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package Z1

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class c_2(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    @JvmField val block: Function2<Any?, Continuation<Any?>, Any?>,
    @JvmField val receiver: Any?
) : ContinuationImpl(completion, context) {

    // 0: not started, 1: block invoked, 2: resumed with the block's result
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            result.throwOnFailure()
            return result.value
        }
        // Setting label before the call means a resume after the block suspends takes the label 1
        // path and returns that value, and any further resume throws.
        label = 1
        result.throwOnFailure()
        return block.invoke(receiver, this)
    }

}
