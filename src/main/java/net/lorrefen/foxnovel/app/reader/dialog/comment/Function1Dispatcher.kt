/*
 * Adapts a single Kotlin function to an RxJava Consumer, Predicate and Function. The arity value
 * does not change the behavior, since each branch calls the function once with the input.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import io.reactivex.functions.Consumer as Acceptor
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function as Transformer

// class file for synthetic lambda
class Function1Dispatcher(
        private val arity: Int,
        private val function: Function1<Any, Any>
) : Acceptor<Any>, Transformer<Any, Any>, Predicate<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(p0: Any) {
        when (arity) {
            0 -> function(p0)
            1 -> function(p0)
            2 -> function(p0)
            3 -> function(p0)
            4 -> function(p0)
            6 -> function(p0)
            7 -> function(p0)
            8 -> function(p0)
            11 -> function(p0)
            12 -> function(p0)
            13 -> function(p0)
            14 -> function(p0)
            15 -> function(p0)
            16 -> function(p0)
            18 -> function(p0)
            20 -> function(p0)
            21 -> function(p0)
            23 -> function(p0)
            24 -> function(p0)
            26 -> function(p0)
            27 -> function(p0)
            28 -> function(p0)
            else -> function(p0)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(p0: Any): Boolean {
        return when (arity) {
            5 -> function(p0) as Boolean
            10 -> function(p0) as Boolean
            17 -> function(p0) as Boolean
            19 -> function(p0) as Boolean
            else -> function(p0) as Boolean
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any {
        return when (arity) {
            9 -> function(p0) as String
            else -> function(p0) as String
        }
    }
}
