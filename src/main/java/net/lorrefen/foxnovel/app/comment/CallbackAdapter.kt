/*
 * Lets one receiver lambda serve as both an RxJava Function and a Consumer; type is stored but
 * never read here.
 */
package net.lorrefen.foxnovel.app.comment

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class CallbackAdapter<T, R>(val type: Int, val callback: T.() -> R) : Function<T, R>, Consumer<T> {
    override fun accept(t: T) {
        t.callback()
    }
    override fun apply(t: T) = t.callback()
}
