package net.lorrefen.foxnovel.app.mine

import io.reactivex.functions.Consumer as Acceptor
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function as Transformer
import io.reactivex.Completable as ValueHolder

// Wraps a Kotlin function as a consumer, mapper or predicate; the kind only tells the call sites apart.
class Function1Adapter(
    val kind: Int,
    val handler: (Any) -> Any,
) : Transformer<Any, Any>, Predicate<Any>, Acceptor<Any> {

    override fun accept(t: Any) {
        handler(t)
    }

    /**
     * The handler must return a ValueHolder here, or the cast throws ClassCastException.
     */
    override fun apply(t: Any): Any = handler(t) as ValueHolder

    /**
     * The handler must return a Boolean here, or the cast throws ClassCastException.
     */
    override fun test(t: Any): Boolean = handler(t) as Boolean
}
