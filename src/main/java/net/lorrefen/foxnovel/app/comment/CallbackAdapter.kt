package net.lorrefen.foxnovel.app.comment

import se.g
import se.i_2

class CallbackAdapter<T, R>(val type: Int, val callback: T.() -> R) : i_2<T, R>, g<T> {
    /**
     * The callback's result is discarded here; apply returns it.
     */
    override fun accept(t: T) {
        t.callback()
    }
    override fun apply(t: T) = t.callback()
}
