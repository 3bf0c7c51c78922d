/*
 * Records which objects have thrown, so that callers can ask isCrashing before using them again.
 * handleThrowable records only while enabled is true. When the Facebook SDK's automatic app-event
 * logging is on, it also passes the throwable to ExceptionAnalyzer and saves a CrashShield
 * instrument report.
 */
package app.fensatix

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {

    @JvmField
    var enabled = false

    @JvmField
    val crashedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun handleThrowable(o: Any, e: Throwable?) {
        // While disabled nothing is recorded, so isCrashing stays false for every object.
        if (!enabled) return
        crashedObjects.add(o)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
        }
    }

    @JvmStatic
    fun isCrashing(o: Any): Boolean {
        return crashedObjects.contains(o)
    }
}
