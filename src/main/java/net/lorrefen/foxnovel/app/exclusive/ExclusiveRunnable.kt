package net.lorrefen.foxnovel.app.exclusive

/**
 * Runs once the feed is laid out: asks the visibility tracker for a fresh check, so the rows on
 * screen report their impressions, then stops listening for model builds.
 */
class ExclusiveRunnable(private val fragment: ExclusiveFragment) : Runnable {
    override fun run() {
        if (fragment.isDetached || !fragment.isVisible) return
        fragment.epoxyVisibilityTracker.requestVisibilityCheck()
        fragment.exclusiveController.removeModelBuildListener(fragment.modelBuildListener)
    }
}
