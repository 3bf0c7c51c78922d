package net.lorrefen.foxnovel.app.download

import se.g
import se.i_2

class FunctionConsumer<T>(
    private val i: Int,
    private val function: (T?) -> Any?,
) : i_2<T?, Any?>, g<T?> {

    /**
     * Both branches call function, so i never changes the result.
     */
    override fun apply(t: T?): Any? {
        when (i) {
            0 -> return function(t)
            else -> return function(t)
        }
    }

    /**
     * Same call as apply, but the result is dropped.
     */
    override fun accept(t: T?) {
        function(t)
    }
}
