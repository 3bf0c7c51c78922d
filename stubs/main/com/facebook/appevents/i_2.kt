// Stand-in for the Facebook SDK's app events logger (shrunk name): events are kept in memory, nothing is sent.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle

class i_2(val context: Context, val applicationId: String?) {
    val events: MutableList<Pair<String, Bundle?>> = ArrayList()

    @Synchronized
    fun d(bundle: Bundle?, eventName: String) {
        events.add(eventName to bundle)
    }

    fun e(eventName: String, valueToSum: Double, bundle: Bundle?) {
        d(Bundle(bundle ?: Bundle()).apply { putDouble("_valueToSum", valueToSum) }, eventName)
    }
}
