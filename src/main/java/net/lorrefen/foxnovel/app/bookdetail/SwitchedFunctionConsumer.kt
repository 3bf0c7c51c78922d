/*
 * Adapts a Kotlin function to an RxJava Consumer; every kind, including values outside 0 to 3,
 * makes the same single call to function with the value.
 */
package net.lorrefen.foxnovel.app.bookdetail

import io.reactivex.functions.Consumer

class SwitchedFunctionConsumer<T>(val kind: Int, val function: Function1<T, Unit>) : Consumer<T> {
    override fun accept(t: T) {
        when(kind) {
            0 -> {
                function.invoke(t)
            }

            1 -> {
                function.invoke(t)
            }
            2 -> {
                function.invoke(t)
            }
            3 -> {
                function.invoke(t)
            }
            else -> {
                function.invoke(t)
            }
        }
    }
}
