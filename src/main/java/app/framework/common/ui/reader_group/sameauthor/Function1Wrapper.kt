package app.framework.common.ui.reader_group.sameauthor

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Runs a Kotlin function as an Rx mapper or consumer; [kind] tags the call site.
 */
class Function1Wrapper<T, R>(@JvmField val kind: Int, @JvmField val function: (T) -> R) : Function<T, R>, Consumer<T> {
    override fun apply(t: T): R = function(t)

    override fun accept(t: T) {
        function(t)
    }
}
