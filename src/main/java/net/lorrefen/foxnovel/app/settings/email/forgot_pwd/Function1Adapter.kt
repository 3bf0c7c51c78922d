/*
 * Wraps one Kotlin function so it can serve both as an RxJava Consumer and as an RxJava Function.
 * accept calls the function and drops its result, whatever type holds. apply returns the result
 * cast according to type: to Single (imported as BookListSingle) for 5, and to ComponentResource
 * for every other value. A result of the wrong class surfaces as a ClassCastException inside the
 * stream that called apply.
 */
package net.lorrefen.foxnovel.app.settings.email.forgot_pwd

import app.state.ComponentResource
import io.reactivex.Single as BookListSingle
import io.reactivex.functions.Consumer as Acceptor
import io.reactivex.functions.Function as Transformer

/**
 * Bridges a Kotlin function to the consumer and mapper interfaces, the call site being chosen by [type].
 */
class Function1Adapter(
    val type: Int,
    val function: Function1<Any?, Any?>
) : Acceptor<Any?>, Transformer<Any, Any> {
    /**
     * Every branch, else included, makes the same call, so type has no effect on accept. A null
     * value is passed to the function unchanged.
     */
    override fun accept(v: Any?) {
        when (type) {
            0 -> function.invoke(v)
            1 -> function.invoke(v)
            2 -> function.invoke(v)
                3 -> function.invoke(v)
                4 -> function.invoke(v)
                6 -> function.invoke(v)
                7 -> function.invoke(v)
                8 -> function.invoke(v)
                9 -> function.invoke(v)
                10 -> function.invoke(v)
                11 -> function.invoke(v)
                12 -> function.invoke(v)
                13 -> function.invoke(v)
                14 -> function.invoke(v)
                15 -> function.invoke(v)
                16 -> function.invoke(v)
                17 -> function.invoke(v)
                18 -> function.invoke(v)
                19 -> function.invoke(v)
                20 -> function.invoke(v)
                21 -> function.invoke(v)
                22 -> function.invoke(v)
                23 -> function.invoke(v)
                25 -> function.invoke(v)
                26 -> function.invoke(v)
                28 -> function.invoke(v)
                else -> function.invoke(v)
            }
         }

     /**
      * Only the cast target depends on type. For example, type 5 expects a Single, while 24 and
      * all other values expect a ComponentResource.
      */
     override fun apply(t: Any): Any {
        return when (type) {
            5 -> function.invoke(t) as BookListSingle<*>
            24 -> function.invoke(t) as ComponentResource<*>
            else -> function.invoke(t) as ComponentResource<*>
        }
    }
}
