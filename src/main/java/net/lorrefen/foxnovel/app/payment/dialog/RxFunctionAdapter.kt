package net.lorrefen.foxnovel.app.payment.dialog

import io.reactivex.ObservableSource
import app.state.ComponentResource

/**
 * Wraps a Kotlin function as an Rx function and consumer; [type] selects the result type of [apply].
 */
class RxFunctionAdapter(val type: Int, val function: (Any?) -> Any?) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?> {
    override fun accept(o: Any?) {
        function(o)
    }

    /**
     * A result of another type throws ClassCastException, while null passes through; unmatched
     * types are cast to ComponentResource.
     */
    override fun apply(o: Any?): Any? {
        return when (type) {
            0 -> function(o) as ComponentResource<*>?
            6 -> function(o) as List<*>?
            7 -> function(o) as ComponentResource<*>?
            8 -> function(o) as ObservableSource<*>?
            11 -> function(o) as ComponentResource<*>?
            else -> function(o) as ComponentResource<*>?
        }
    }
}
