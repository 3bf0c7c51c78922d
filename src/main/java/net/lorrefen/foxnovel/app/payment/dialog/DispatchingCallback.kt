/*
 * Adapts one Kotlin function to both RxJava's Consumer and Function interfaces, so a single object
 * can be passed wherever either is expected; the stored handlerId never changes which call is
 * made.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import io.reactivex.functions.Consumer as Acceptor
import io.reactivex.functions.Function as Transformer

// Every handler id forwards the value to the wrapped function
internal class DispatchingCallback(private val handlerId: Int, private val target: (Any?) -> Any?) : Transformer<Any?, Any?>, Acceptor<Any?> {
    /**
     * Runs target only for its effect and drops whatever it returns; an exception thrown by target
     * reaches the Rx caller.
     */
    override fun accept(value: Any?) {
        when (handlerId) {
            0 -> target(value)
            1 -> target(value)
            8 -> target(value)
            else -> target(value)
        }
    }

    /**
     * Returns target's result unchanged, null included, since both type parameters are nullable.
     */
    override fun apply(value: Any?): Any? {
        return when (handlerId) {
            2 -> target(value)
            3 -> target(value)
            4 -> target(value)
            5 -> target(value)
            6 -> target(value)
            7 -> target(value)
            17 -> target(value)
            20 -> target(value)
            21 -> target(value)
            22 -> target(value)
            24 -> target(value)
            25 -> target(value)
            26 -> target(value)
            else -> target(value)
        }
    }
}
