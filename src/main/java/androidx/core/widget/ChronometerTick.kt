package androidx.core.widget

import net.lorrefen.foxnovel.widgets.FreeOrderReadChronometer
import net.lorrefen.foxnovel.widgets.FreeOrderUnlockChronometer

/**
 * The app's one-second tick of the free-order chronometers: kind 23 ticks the read timer, kind 24 the unlock timer.
 */
class ChronometerTick(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            23 -> (target as FreeOrderReadChronometer).tick()
            24 -> (target as FreeOrderUnlockChronometer).tick()
        }
    }
}
