package app.framework.common.ui.reader_group

import reader.ChapterBase
import io.reactivex.Single as BookListSingle
import io.reactivex.Completable as ValueHolder
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function

// Wraps a function for use as consumer, mapper or predicate; kind picks the mapper's result type.
class AdClickListener<T : Any, R : Any>(
    val kind: Int, val function: (T) -> R?
) : Consumer<T>, Function<T, R?>, Predicate<T> {
    /**
     * The function's result is dropped; only its side effects count here.
     */
    override fun accept(t: T) {
        function(t)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R? {
        return when (kind) {
            // Kind 0 is the catalog request's mapper, which answers a Single.
            0 -> function(t) as BookListSingle<*>?
            1, 11, 15, 19 -> function(t) as BookListSingle<*>?
            6, 9 -> function(t) as ChapterBase?
            22 -> function(t) as ValueHolder?
            26 -> function(t) as Boolean?
            else -> function(t) as ValueHolder?
        } as R?
    }

    /**
     * A null or non-Boolean result throws instead of reading as false.
     */
    override fun test(t: T): Boolean {
        return function(t) as Boolean
    }
}
