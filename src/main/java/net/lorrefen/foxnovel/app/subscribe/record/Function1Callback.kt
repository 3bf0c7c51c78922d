/*
 * Lets one lambda act as an RxJava consumer, mapping function or predicate. Every mode branch in
 * each method calls the same lambda, so the mode changes nothing.
 */
package net.lorrefen.foxnovel.app.subscribe.record

import io.reactivex.functions.Consumer as Acceptor
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function as Transformer

class Function1Callback(private val mode: Int, private val callback: (t: Any?) -> Any?) : Acceptor<Any?>, Transformer<Any?, Any?>, Predicate<Any?> {
    override fun accept(t: Any?) {
        when (mode) {
            1 -> callback(t)
            2 -> callback(t)
            3 -> callback(t)
            4 -> callback(t)
            5 -> callback(t)
            6 -> callback(t)
            7 -> callback(t)
            10 -> callback(t)
            11 -> callback(t)
            13 -> callback(t)
            14 -> callback(t)
            15 -> callback(t)
            16 -> callback(t)
            17 -> callback(t)
            18 -> callback(t)
            else -> callback(t)
        }
    }

    /**
     * The non-null assertion throws on a null item before the callback runs.
     */
    override fun apply(t: Any?): Any? {
        return when (mode) {
            0 -> callback(t!!)
            9 -> callback(t!!)
            else -> callback(t!!)
        }
    }

    override fun test(t: Any?): Boolean {
        return when (mode) {
            // Casts the callback result to Boolean, so any other result type throws
            // ClassCastException.
            8 -> callback(t!!) as Boolean
            else -> callback(t!!) as Boolean
        }
    }
}
