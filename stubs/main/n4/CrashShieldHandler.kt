// Stand-in for the Facebook SDK's crash shield (CrashShieldHandler): handleThrowable marks an object as crashing, isObjectCrashing tells whether it was marked.
package n4

import java.util.Collections
import java.util.WeakHashMap

object CrashShieldHandler {
    private val crashing: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = synchronized(crashing) { o in crashing }

    @JvmStatic
    fun handleThrowable(t: Throwable, o: Any) {
        synchronized(crashing) { crashing.add(o) }
    }
}
