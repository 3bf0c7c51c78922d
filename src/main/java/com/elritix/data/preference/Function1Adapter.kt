/*
 * Adapts an untyped Kotlin one-argument function to both RxJava's Function and Consumer, so one
 * object can serve as a mapper or as a success callback. Each method casts the stored function and
 * invokes it with the incoming value, and kind does not change which function runs.
 */
package com.elritix.data.preference

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Bridges a Kotlin function to the Rx callback interfaces; [kind] tags the call site.
 */
@Suppress("UNCHECKED_CAST")
class Function1Adapter(val kind: Int, val function: Function1<*, *>) : Function<Any?, Any?>, Consumer<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            2 -> (function as Function1<Any?, Unit>).invoke(t)
            6 -> (function as Function1<Any?, Unit>).invoke(t)
            else -> (function as Function1<Any?, Unit>).invoke(t)
        }
    }

    /**
     * Every branch returns the wrapped function's own result unchanged, so the value emitted
     * downstream is exactly what that function produced.
     */
    override fun apply(t: Any?): Any? {
        when (kind) {
            0 -> return (function as Function1<Any?, Any?>).invoke(t)
            1 -> return (function as Function1<Any?, Any?>).invoke(t)
            3 -> return (function as Function1<Any?, Any?>).invoke(t)
            4 -> return (function as Function1<Any?, Any?>).invoke(t)
            5 -> return (function as Function1<Any?, Any?>).invoke(t)
            7 -> return (function as Function1<Any?, Any?>).invoke(t)
            8 -> return (function as Function1<Any?, Any?>).invoke(t)
            else -> return (function as Function1<Any?, Any?>).invoke(t)
        }
    }
}
