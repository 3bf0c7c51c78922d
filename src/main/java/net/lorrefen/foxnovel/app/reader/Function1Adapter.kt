/*
 * Adapts a one-argument Kotlin function to RxJava's Function, Consumer and Predicate interfaces.
 * In each method, every when branch invokes function with t identically, so action never changes
 * what happens.
 */
package net.lorrefen.foxnovel.app.reader

class Function1Adapter(
    val action: Int,
    val function: Function1<Any, Any>
) : io.reactivex.functions.Function<Any, Any>, io.reactivex.functions.Consumer<Any>, io.reactivex.functions.Predicate<Any> {

    override fun apply(t: Any): Any {
        return when(action) {
            3 -> {
                function.invoke(t)
            }
            5 -> {
                function.invoke(t)
            }
            9, 14 -> {
                function.invoke(t)
            }
            else -> {
                function.invoke(t)
            }
        }
    }

    override fun accept(t: Any) {
        when(action) {
            12, 13 -> {
                function.invoke(t)
            }
            else -> {
                function.invoke(t)
            }
        }
    }

    override fun test(t: Any): Boolean {
        // The cast fails with ClassCastException if function returns a non-Boolean, so Predicate
        // use needs a function that returns Boolean.
        return when(action) {
            19 -> {
                function.invoke(t) as Boolean
            }
            else -> {
                function.invoke(t) as Boolean
            }
        }
    }
}
