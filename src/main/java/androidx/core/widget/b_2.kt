package androidx.core.widget

import net.lorrefen.foxnovel.widgets.FreeOrderReadChronometer
import net.lorrefen.foxnovel.widgets.FreeOrderUnlockChronometer

/**
 * The app's one-second tick of the free-order chronometers, which the shrinker left under this
 * name: kind 23 ticks the read timer, kind 24 the unlock timer.
 */
class b_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            23 -> (target as FreeOrderReadChronometer).tick()
            24 -> (target as FreeOrderUnlockChronometer).tick()
        }
    }
}
