/*
 * Wraps one Kotlin function as both an RxJava Consumer and a Function. accept drops the result and
 * apply returns it, and every callbackId branch calls the function the same way.
 */
package com.elritix.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class RxCallbackAdapter(val callbackId: Int, val function: Function1<Any?, Any?>) : Consumer<Any?>, Function<Any?, Any?> {
    override fun accept(p0: Any?) {
        when (callbackId) {
            0,
2,
4,
7,
10,
12,
17,
22 -> function.invoke(p0)
            else -> function.invoke(p0)
        }
    }
    override fun apply(p0: Any?): Any? {
        return when (callbackId) {
            1,
3,
5,
6,
8,
9,
11,
13,
14,
15,
16,
18,
19,
20,
21,
23,
24,
25,
26,
28 -> function.invoke(p0)
            else -> function.invoke(p0)
        }
    }
}
