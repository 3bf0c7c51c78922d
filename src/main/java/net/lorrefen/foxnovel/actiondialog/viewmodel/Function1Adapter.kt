package net.lorrefen.foxnovel.actiondialog.viewmodel

import io.reactivex.SingleSource as a0_2
import io.reactivex.MaybeSource as c_2
import io.reactivex.functions.Predicate as g
import io.reactivex.functions.Function as i_2
import io.reactivex.functions.Consumer as j_2

// Bridges a Kotlin lambda to the Rx callback interfaces; kind selects the result cast of apply
class Function1Adapter(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : j_2<Any?>, i_2<Any?, Any?>, g<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }

    /**
     * Any kind other than 1 and 2 casts to c_2. A result of another type throws
     * ClassCastException.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            1 -> function(t) as List<*>
            2 -> function(t) as a0_2<*>
            else -> function(t) as c_2<*>
        }
    }

    /**
     * A lambda that returns a non-Boolean throws ClassCastException here.
     */
    override fun test(t: Any?): Boolean = function(t) as Boolean
}
