/*
 * Clears the Mine list's visibility states and requests a fresh check. It then unregisters the
 * build listener, so later model builds no longer schedule this.
 */
package net.lorrefen.foxnovel.app.mine

class MineRefreshRunnable(private val fragment: MineFragmentNew) : Runnable {
    override fun run() {
        if (!fragment.isDetached && fragment.isVisible) {
            fragment.epoxyVisibilityTracker.clearVisibilityStates()
            fragment.epoxyVisibilityTracker.requestVisibilityCheck()
            fragment.mineController.removeModelBuildListener(fragment.modelBuildListener)
        }
    }
}
