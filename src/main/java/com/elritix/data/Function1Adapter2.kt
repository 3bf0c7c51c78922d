package com.elritix.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Wraps a Kotlin function so it can be passed where a transformer, acceptor or predicate is expected.
 * [kind] tells which call site created the wrapper.
 */
class Function1Adapter2(
    @JvmField val kind:
    Int,
    @JvmField val function:
    Function1<Any?, Any?>
) : Function<Any, Any?>, Consumer<Any?>, Predicate<Any> {

    override fun apply(t: Any): Any? {
        return function(t)
    }

    /**
     * The function's return value is dropped.
     */
    override fun accept(t: Any?) {
        function(t)
    }

    override fun test(t: Any): Boolean {
        // Throws ClassCastException unless the function returns a non-null Boolean.
        return function(t) as Boolean
    }
}
