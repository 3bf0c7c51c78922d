package app.fensatix

import com.facebook.g0_2
import com.facebook.internal.instrument.InstrumentData
import com.google.android.play.core.ktx.c_2
import s1.i_2
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {

    @JvmField
    var enabled = false

    @JvmField
    val crashedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun reportCrash(o: Any, e: Throwable?) {
        // While disabled nothing is recorded, so isShielded stays false for every object.
        if (!enabled) return
        crashedObjects.add(o)
        if (g0_2.c()) {
            i_2.n(e)
            c_2.b(e, InstrumentData.Type.FensaTix).b()
        }
    }

    @JvmStatic
    fun isShielded(o: Any): Boolean {
        return crashedObjects.contains(o)
    }
}
