/*
 * Lets a Kotlin function serve as an RxJava combiner returning a Pair, or as a three-input
 * combiner returning a BookExtension. Each apply casts the held function to the needed arity and
 * casts its result, so a mismatch fails with ClassCastException at call time.
 */
package app.framework.common.ui.reader_group

import listener.ActionListener
import app.feedback.data.BookExtension
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

/**
 * Adapts a Kotlin function to a reactive two- or three-argument function.
 */
class ReactiveFunctionAdapter(
    val function: Function<*>,
    val kind: Int
) : BiFunction<Any, Any, Pair<*, *>>, Function3<Any, Any, Any, BookExtension> {
    override fun apply(t1: Any, t2: Any): Pair<*, *> {
        @Suppress("UNCHECKED_CAST")
        val tmp0 = function as Function2<Any, Any, Any?>
        return tmp0.invoke(t1, t2) as Pair<*, *>
    }

    override fun apply(t1: Any, t2: Any, t3: Any): BookExtension {
        // Both kinds take the same path, so kind does not change the result.
        return when (kind) {
            0 -> {
                val tmp0 = function as ActionListener<Any, Any, Any>
                tmp0.invoke(t1, t2, t3) as BookExtension
            }
            else -> {
                val tmp0 = function as ActionListener<Any, Any, Any>
                tmp0.invoke(t1, t2, t3) as BookExtension
            }
        }
    }
}
