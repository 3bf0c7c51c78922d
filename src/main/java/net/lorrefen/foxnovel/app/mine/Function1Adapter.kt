package net.lorrefen.foxnovel.app.mine

import functions.Acceptor
import functions.Predicate
import functions.Transformer
import io.reactivex.Completable as ValueHolder

// Wraps a Kotlin function as a consumer, mapper or predicate; the kind only tells the call sites apart.
class Function1Adapter(
    val kind: Int,
    val handler: (Any) -> Any,
) : Transformer, Predicate, Acceptor {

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
