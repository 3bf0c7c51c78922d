/*
 * Adapts one Kotlin lambda to both the RxJava Consumer and Function interfaces, so a single object
 * can serve as a map step or a success side effect. PaymentLogViewModel builds one with kind 0 for
 * mapping and one with kind 1 for publishing.
 */
package net.lorrefen.foxnovel.app.payment.log

import io.reactivex.functions.Consumer as Acceptor
import io.reactivex.functions.Function as Transformer

// Wraps a Kotlin function so it can be handed to the reactive pipeline as consumer or mapper;
// kind identifies the call site that created it.
class Function1Delegate(
    val kind: Int,
    val function: Function1<Any?, Any?>,
) : Acceptor<Any?>, Transformer<Any?, Any?> {
    /**
     * accept calls the function only for its side effect and drops the return value. Every branch,
     * else included, makes the same call, so kind never changes the outcome; kinds 0 and 1 land in
     * else.
     */
    override fun accept(value: Any?) {
        when (kind) {
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            4 -> function.invoke(value)
            5 -> function.invoke(value)
            6 -> function.invoke(value)
            7 -> function.invoke(value)
            8 -> function.invoke(value)
            9 -> function.invoke(value)
            10 -> function.invoke(value)
            11 -> function.invoke(value)
            12 -> function.invoke(value)
            13 -> function.invoke(value)
            14 -> function.invoke(value)
            16 -> function.invoke(value)
            19 -> function.invoke(value)
            20 -> function.invoke(value)
            21 -> function.invoke(value)
            22 -> function.invoke(value)
            24 -> function.invoke(value)
            25 -> function.invoke(value)
            26 -> function.invoke(value)
            else -> {
                function.invoke(value)
            }
        }
    }

    /**
     * Passes the function's return value straight through, which is how the map step turns the
     * repository result into a ComponentResource.
     */
    override fun apply(value: Any?): Any? {
        return function.invoke(value)
    }
}
