package com.google.android.gms.measurement.internal

import net.lorrefen.foxnovel.widgets.FreeChronometer

/**
 * An app runnable that the shrinker left under this name; kind 29 is the catalog's free-chapter
 * chronometer tick ([target] is the FreeChronometer).
 */
class a3_2(private val target: Any, private val kind: Int, private val arg: Any?, private val flag: Boolean) : Runnable {
    override fun run() {
        when (kind) {
            29 -> (target as FreeChronometer).tick()
        }
    }
}
