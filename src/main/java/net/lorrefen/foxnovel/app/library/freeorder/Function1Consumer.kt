package net.lorrefen.foxnovel.app.library.freeorder

import functions.Acceptor
import functions.Transformer
import app.state.ComponentResource

class Function1Consumer(
    private val kind: Int,
    private val function: Function1<Any?, Any?>
) : Transformer<Any, ComponentResource>, Acceptor<Any> {
   /**
    * This fails unless the function returns a ComponentResource.
    */
   override fun apply(t: Any): ComponentResource =
        (function(t) as ComponentResource)

   override fun accept(t: Any?) {
        function(t)
    }

}
