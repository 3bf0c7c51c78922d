/*
 * Adapts a Kotlin lambda to RxJava's Consumer and Function interfaces, so one object can be passed
 * to subscribe, doOnSuccess or map. The kind, fixed at construction, matters only in apply, where
 * it picks the type that the callback's result is cast to.
 */
package net.lorrefen.foxnovel.app.search

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Single as BookListSingle
import app.state.ComponentResource

class ActionHandler(
    private val kind: Int,
    private val callback: (Any?) -> Any?
) : Consumer<Any?>, Function<Any?, Any?> {

    /**
     * Every branch, else included, hands the value straight to the callback, so accept behaves the
     * same for any kind, and the callback's return value is dropped.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> callback(t)
            1 -> callback(t)
            11 -> callback(t)
            13 -> callback(t)
            14 -> callback(t)
            16 -> callback(t)
            2 -> callback(t)
            3 -> callback(t)
            4 -> callback(t)
            5 -> callback(t)
            6 -> callback(t)
            7 -> callback(t)
            8 -> callback(t)
            9 -> callback(t)
            10 -> callback(t)
            17 -> callback(t)
            18 -> callback(t)
            19 -> callback(t)
            20 -> callback(t)
            21 -> callback(t)
            22 -> callback(t)
            23 -> callback(t)
            24 -> callback(t)
            25 -> callback(t)
            26 -> callback(t)
            28 -> callback(t)
            else -> callback(t)
        }
    }

    override fun apply(t: Any?): Any? {
        return when (kind) {
            // Kinds 12 and 15 cast to ComponentResource; SearchViewModel's kind 15, for example,
            // wraps a search result in a success resource. Any other kind casts to Single. A
            // result of another type throws ClassCastException, while null passes either cast.
            12 -> callback(t) as ComponentResource<*>?
            15 -> callback(t) as ComponentResource<*>?
            else -> callback(t) as BookListSingle<*>?
        }
    }
}
