/*
 * Adapts a single Kotlin lambda to RxJava's Function and Consumer: apply returns the lambda's
 * result, and accept discards it.
 */
package com.elritix.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class FunctionWrapper(private val kind: Int, private val function: Function1<Any?, Any?>) :
    Function<Any, Any?>, Consumer<Any?> {
    override fun accept(p0: Any?) {
        function.invoke(p0)
    }
    override fun apply(p0: Any): Any? = function.invoke(p0)
}
