/*
 * After each Epoxy model build, posts the fragment's refresh runnable with a 200 ms delay, but
 * only while the fragment is attached and visible.
 */
package net.lorrefen.foxnovel.app.mine

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener

class ModelBuildListener(private val fragment: MineFragmentNew) : OnModelBuildFinishedListener {
    override fun onModelBuildFinished(result: DiffResult) {
        if (!fragment.isDetached && fragment.isVisible) {
            // binding!! throws if the view binding has already been cleared.
            fragment.binding!!.rootView.postDelayed(fragment.refreshRunnable, 200L)
        }
    }
}
