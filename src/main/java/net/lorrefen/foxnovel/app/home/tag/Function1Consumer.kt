package net.lorrefen.foxnovel.app.home.tag

import functions.Acceptor
import functions.Transformer

class Function1Consumer(private val targetId: Int, private val function: (Any?) -> Any?) :
    Transformer<Any?, Any?>,
    Acceptor<Any?> {

    /**
     * apply throws on null input, while accept passes null through.
     */
    override fun apply(p0: Any?): Any? = function(p0!!)

    override fun accept(p0: Any?) {
        function(p0)
    }
}
