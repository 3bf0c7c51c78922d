package net.lorrefen.foxnovel.app.login.email

import io.reactivex.functions.Consumer as Transformer

/**
 * Hands every value to [function]. [type] only tells the call sites apart; all of them behave the same.
 */
class Function1Consumer(val type: Int, val function: (Any?) -> Unit) : Transformer<Any?> {
    /**
     * Every value, null included, goes straight to function.
     */
    override fun accept(t: Any?) {
        function(t)
    }
}
