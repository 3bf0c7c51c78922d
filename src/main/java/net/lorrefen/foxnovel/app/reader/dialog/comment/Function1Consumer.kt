/*
 * Adapts one Kotlin function that returns a ComponentResource to both an RxJava Consumer and an
 * RxJava Function. For every arity value the function is called once with the input; accept
 * discards the result and apply returns it unchanged.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import io.reactivex.functions.Consumer as Acceptor
import io.reactivex.functions.Function as Transformer
import app.state.ComponentResource

// class file for synthetic lambda
class Function1Consumer(
        private val arity: Int,
        private val function: Function1<Any, ComponentResource<*>>
) : Acceptor<Any>, Transformer<Any, Any> {

    override fun accept(p0: Any) {
        when (arity) {
            0 -> function(p0)
            1 -> function(p0)
            else -> function(p0)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any {
        return when (arity) {
            0 -> function(p0)
            else -> function(p0)
        }
    }
}
