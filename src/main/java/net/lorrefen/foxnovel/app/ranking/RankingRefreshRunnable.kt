/*
 * Clears and rechecks item visibility, then removes the fragment's model build listener from the
 * controller; does nothing while the fragment is detached or hidden.
 */
package net.lorrefen.foxnovel.app.ranking

class RankingRefreshRunnable(val fragment: RankingFragment) : Runnable {
    override fun run() {
        if (!fragment.isDetached && fragment.isVisible) {
            fragment.epoxyVisibilityTracker.clearVisibilityStates()
            fragment.epoxyVisibilityTracker.requestVisibilityCheck()
            fragment.mController.removeModelBuildListener(fragment.modelBuildListener)
        }
    }
}
