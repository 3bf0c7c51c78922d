/*
 * Adapts a Kotlin one-argument function to RxJava's Consumer and Function, so one lambda can serve
 * as either.
 */
package net.lorrefen.foxnovel.app.rewards.mission

class Function1Consumer(val function: Function1<Any?, Any?>) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?> {
    override fun accept(arg: Any?) {
        function.invoke(arg)
    }

    override fun apply(receiver: Any?): Any? = function.invoke(receiver)
}
