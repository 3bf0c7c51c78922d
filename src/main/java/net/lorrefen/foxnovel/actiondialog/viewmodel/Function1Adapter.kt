package net.lorrefen.foxnovel.actiondialog.viewmodel

import io.reactivex.SingleSource
import io.reactivex.MaybeSource
import io.reactivex.functions.Predicate as g
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer

// Bridges a Kotlin lambda to the Rx callback interfaces; kind selects the result cast of apply
class Function1Adapter(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Consumer<Any?>, Function<Any?, Any?>, g<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }

    /**
     * Any kind other than 1 and 2 casts to MaybeSource. A result of another type throws
     * ClassCastException.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            1 -> function(t) as List<*>
            2 -> function(t) as SingleSource<*>
            else -> function(t) as MaybeSource<*>
        }
    }

    /**
     * A lambda that returns a non-Boolean throws ClassCastException here.
     */
    override fun test(t: Any?): Boolean = function(t) as Boolean
}
