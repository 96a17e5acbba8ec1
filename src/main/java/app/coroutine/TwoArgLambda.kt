/*
 * Continuation base typed as a two-argument function; with no completion, toString uses
 * Reflection's lambda rendering instead of the inherited one.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class TwoArgLambda(completion: Continuation<Any?>?) :
    ContinuationImpl(completion), FunctionBase<Any?> {
    override val arity: Int
        get() = 2

    override fun toString() =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()

}
