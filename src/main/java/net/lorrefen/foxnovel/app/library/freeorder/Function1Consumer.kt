/*
 * Adapts one Kotlin function to both RxJava Function, with the result cast to ComponentResource,
 * and Consumer, which ignores the result.
 */
package net.lorrefen.foxnovel.app.library.freeorder

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.state.ComponentResource

class Function1Consumer(
    private val kind: Int,
    private val function: Function1<Any?, Any?>
) : Function<Any, ComponentResource<*>>, Consumer<Any> {
   override fun apply(t: Any): ComponentResource<*> =
        (function(t) as ComponentResource<*>)

   override fun accept(t: Any) {
        function(t)
    }

}
