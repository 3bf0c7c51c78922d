/*
 * Lets one Kotlin function act as either an RxJava Consumer or an RxJava Function. The integer
 * type only changes how apply casts the returned value.
 */
package net.lorrefen.foxnovel.app.payment

import io.reactivex.SingleSource
import io.reactivex.Single as BookListSingle
import io.reactivex.Observable
import io.reactivex.functions.Consumer as Acceptor
import io.reactivex.functions.Function as Transformer

// Wraps a function as both callback interfaces; type selects the call site and result type.
class PaymentCallbackAdapter(
    private val type: Int,
    private val function: Function1<Any?, Any?>,
) : Transformer<Any?, Any?>, Acceptor<Any?> {
    /**
     * Every branch calls the function in the same way and discards its result.
     */
    override fun accept(t: Any?) {
        when (type) {
            0 -> this.function.invoke(t)
            1 -> this.function.invoke(t)
            6, 7, 8, 9, 10, 11, 15, 16, 18, 19, 22, 23, 24 -> this.function.invoke(t)
            else -> this.function.invoke(t)
        }
    }

    override fun apply(t: Any?): Any? {
        return when (type) {
            2 -> this.function.invoke(t)
            3 -> this.function.invoke(t)
            4 -> this.function.invoke(t)
            5 -> this.function.invoke(t)
            // These casts check against the raw type. A non-null result of another type throws
            // ClassCastException, while null passes through. Types 2 to 5 return the result
            // uncast.
            12, 27 -> this.function.invoke(t) as Observable<*>?
            17 -> this.function.invoke(t) as BookListSingle<*>?
            20 -> this.function.invoke(t) as List<*>?
            13, 14, 21, 25, 28 -> this.function.invoke(t) as SingleSource<*>?
            else -> this.function.invoke(t) as SingleSource<*>?
        }
    }
}
