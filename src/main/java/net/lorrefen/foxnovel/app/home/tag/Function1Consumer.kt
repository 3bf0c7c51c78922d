/*
 * Adapts one Kotlin lambda to both RxJava's Function and Consumer, so one object can map values or
 * just receive them.
 */
package net.lorrefen.foxnovel.app.home.tag

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class Function1Consumer(private val targetId: Int, private val function: (Any?) -> Any?) :
    Function<Any?, Any?>,
    Consumer<Any?> {

    override fun apply(p0: Any?): Any? = function(p0!!)

    override fun accept(p0: Any?) {
        function(p0)
    }
}
