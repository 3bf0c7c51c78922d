// Stand-in for the Facebook SDK's crash shield (shrunk name): a marks an object as crashing, b tells whether it was marked.
package n4

import java.util.Collections
import java.util.WeakHashMap

object a_2 {
    private val crashing: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun b(o: Any): Boolean = synchronized(crashing) { o in crashing }

    @JvmStatic
    fun a(o: Any, t: Throwable) {
        synchronized(crashing) { crashing.add(o) }
    }
}
