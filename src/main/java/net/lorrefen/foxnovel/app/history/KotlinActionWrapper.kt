/*
 * Adapts a Kotlin one-argument function to RxJava's Consumer and Function, so one lambda can be
 * passed where either is expected. In both methods every type value calls the same function, and
 * accept discards its result.
 */
package net.lorrefen.foxnovel.app.history

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.jvm.functions.Function1

class KotlinActionWrapper(private val type: Int, private val function: Function1<Any?, Any?>) : Consumer<Any?>, Function<Any?, Any?> {
    override fun accept(value: Any?) {
        when (type) {
            1 -> function(value)
            else -> function(value)
        }
    }

    override fun apply(value: Any?): Any? {
        return when (type) {
            0 -> function(value)
            13 -> function(value)
            15 -> function(value)
            else -> function(value)
        }
    }
}
