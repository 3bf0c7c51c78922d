/*
 * Wraps one Kotlin function so RxJava can use it as a map function, a consumer or a filter. apply
 * and test reject a null input through invokeFunction, while accept passes null straight to the
 * function.
 */
package app.framework.common.ui.reader_group

import io.reactivex.functions.Consumer as Acceptor
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function as Transformer

class Function1Adapter(
    val kind: Int,
    val function: Function1<Any?, Any?>,
) : Transformer<Any?, Any?>, Acceptor<Any?>, Predicate<Any?> {

    override fun apply(x: Any?): Any? {
        return WelvaNoUtils.invokeFunction(function, "\$tmp0", x, "p0", x)
    }

    override fun accept(t: Any?) {
        when (kind) {
            else -> function.invoke(t)
        }
    }

    override fun test(t: Any?): Boolean {
        return when (kind) {
            else -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as Boolean
        }
    }
}
