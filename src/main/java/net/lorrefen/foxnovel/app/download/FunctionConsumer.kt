/*
 * Adapts a single lambda to both RxJava Function and Consumer, so one object can map or observe a
 * stream; accept calls the lambda and discards its result.
 */
package net.lorrefen.foxnovel.app.download

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class FunctionConsumer<T : Any>(
    private val kind: Int,
    private val function: (T?) -> Any?,
) : Function<T, Any?>, Consumer<T> {

    /**
     * Both branches call function, so kind never changes the result.
     */
    override fun apply(t: T): Any? {
        when (kind) {
            0 -> return function(t)
            else -> return function(t)
        }
    }

    override fun accept(t: T) {
        function(t)
    }
}
