/*
 * Wraps a one-argument Kotlin function as an RxJava Consumer: kind 0 passes the function and value
 * to EnsureSubscribe1.accept, while any other kind invokes the function directly.
 */
package net.lorrefen.foxnovel.app.newuser_recommend

import io.reactivex.functions.Consumer

@Suppress("UNCHECKED_CAST")
class Function1Consumer(val target: Any?, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                EnsureSubscribe1.accept(target as Function1<Any?, Unit>, value)
            }
            else -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
        }
    }

}
