package net.lorrefen.foxnovel.app.exclusive

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener

/** After a model build, runs the fragment's visibility check 200 ms later on the feed's root. */
class ModelBuildFinishedListener(private val fragment: ExclusiveFragment) : OnModelBuildFinishedListener {
    override fun onModelBuildFinished(result: DiffResult) {
        if (fragment.isDetached || !fragment.isVisible) return
        fragment.binding.root.postDelayed(fragment.runnable, 200)
    }
}
