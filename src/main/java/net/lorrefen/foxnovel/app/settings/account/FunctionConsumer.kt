/*
 * Wraps one Kotlin lambda as both an RxJava Consumer and a Function; accept throws away the result
 * that apply returns.
 */
package net.lorrefen.foxnovel.app.settings.account

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class FunctionConsumer<T, R>(val action: Int, private val function: (T) -> R) : Consumer<T>, Function<T, R> {

    override fun apply(t: T): R {
        return function.invoke(t)
    }

    override fun accept(t: T) {
        function.invoke(t)
    }

}
