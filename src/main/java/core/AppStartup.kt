package core

import timber.log.Timber

/** Start-up work that FoxnovelApp runs once the stores and analytics are set up. */
object AppStartup {
    /** Plants the log tree, so the app's Timber logs reach Logcat. */
    fun init() {
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }
}
