/*
 * Wraps a Kotlin function so RxJava can call it either as a Consumer through accept or as a
 * three-argument zip combiner through apply; the caller must supply a function of matching arity.
 */
package net.lorrefen.foxnovel.app.reader.batch

import io.reactivex.functions.Function3
import io.reactivex.functions.Consumer
import kotlin.Pair

/**
 * 将 Kotlin 函数适配为单参数回调或三参数组合函数.
 */
class LambdaConsumer(
    private val function: Function<*>,
    private val kind: Int,
) : Consumer<Any?>, Function3<Any, Any, Any, Any> {
    override fun accept(t: Any?) {
        function as ((t: Any?) -> Unit)
        function(t)
    }

    override fun apply(
        t1: Any,
        t2: Any,
        t3: Any,
    ): Any {
        function as ((Any, Any, Any) -> Any)
        return function(t1, t2, t3) as Pair<*, *>
    }
}
