package net.lorrefen.foxnovel.app.main

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import net.lorrefen.foxnovel.app.payment.CompleteOrder
import io.reactivex.Single as BookListSingle
import app.state.ComponentResource

// Wraps a Kotlin function as an Rx consumer or mapper; type selects the result cast of apply
class RxCallbackAdapter(val type: Int, callback: Function1<*, *>) : Consumer<Any?>, Function<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    val callback: (Any?) -> Any? = callback as (Any?) -> Any?

    override fun accept(it: Any?) {
        callback(it)
    }

    override fun apply(it: Any?): Any? {
        // Types 13 and 6 cast to CompleteOrder and ComponentResource, and every other type casts
        // to BookListSingle.
        return when(type) {
            13 -> callback(it) as CompleteOrder?
            6 -> callback(it) as ComponentResource<*>?
            else -> callback(it) as BookListSingle<*>?
        }
    }

}
