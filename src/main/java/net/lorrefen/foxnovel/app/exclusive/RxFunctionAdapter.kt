package net.lorrefen.foxnovel.app.exclusive

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/** The exclusive feed's Rx steps: [target] called with each value, as a mapper or as a consumer; [kind] names the call site. */
@Suppress("UNCHECKED_CAST")
class RxFunctionAdapter(private val target: Any, val kind: Int) : Function<Any?, Any?>, Consumer<Any?> {
    override fun apply(value: Any?): Any? = (target as (Any?) -> Any?)(value)

    override fun accept(value: Any?) {
        (target as (Any?) -> Any?)(value)
    }
}
