/*
 * Wraps a one-argument Kotlin function so RxJava can use it as a Consumer, a Function or a
 * Predicate. In each method, every branch calls function with t in the same way, so action does
 * not change the outcome. accept discards the result, apply returns it, and test casts it to
 * Boolean.
 */
package net.lorrefen.foxnovel.app.reader

class Function1ActionAdapter(
    val action: Int,
    val function: Function1<Any, Any>
) : io.reactivex.functions.Consumer<Any>, io.reactivex.functions.Function<Any, Any>, io.reactivex.functions.Predicate<Any> {

    override fun accept(t: Any) {
        when(action) {
            1 -> {
                function(t)
            }
            2 -> {
                function(t)
            }
            else -> {
                function(t)
            }
        }
    }

    override fun apply(t: Any): Any {
        return when(action) {
            0 -> {
                function(t)
            }
            3 -> {
                function(t)
            }
            4 -> {
                function(t)
            }
            6, 13 -> {
                function(t)
            }
            16 -> {
                function(t)
            }
            19 -> {
                function(t)
            }
            else -> {
                function(t)
            }
        }
    }

    override fun test(t: Any): Boolean {
        // A non-Boolean result makes the cast throw ClassCastException.
        return when(action) {
            12 -> {
                function(t) as Boolean
            }
            else -> {
                function(t) as Boolean
            }
        }
    }
}
