/*
 * When it runs while the fragment is attached and visible, clears and re-checks Epoxy item
 * visibility, then unregisters the fragment's model-build listener.
 */
package net.lorrefen.foxnovel.app.home

class HomeModelBuildRunnable(private val fragment: HomeFragment) : Runnable {
    override fun run() {
        if (fragment.isDetached || !fragment.isVisible) return
        fragment.epoxyVisibilityTracker.clearVisibilityStates()
        fragment.epoxyVisibilityTracker.requestVisibilityCheck()
        fragment.homeController.removeModelBuildListener(fragment.modelBuildListener)
    }
}
