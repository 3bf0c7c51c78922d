/*
 * Adapts one Kotlin function to RxJava's Function, Consumer and Predicate, so one lambda can act
 * as mapper, callback or filter; every branch of apply and accept calls invoke, so caseId never
 * changes what runs.
 */
package net.lorrefen.foxnovel.app.gift

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function

class Function1Bridge(val caseId: Int, val function: Function1<Any, Any?>) :
    Function<Any, Any?>, Consumer<Any>, Predicate<Any> {
    override fun apply(t: Any): Any? {
        return when (caseId) {
            9, 11 -> invoke(t)
            else -> invoke(t)
        }
    }

    private fun invoke(t: Any): Any? {
        return function.invoke(t)
    }

    override fun accept(t: Any) {
        when (caseId) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 12, 13, 15, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> invoke(t)
            else -> invoke(t)
        }
    }

    override fun test(t: Any): Boolean {
        // A null or non-Boolean result from the function throws ClassCastException here.
        return invoke(t) as Boolean
    }
}
