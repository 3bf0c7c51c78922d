/*
 * After each list build, posts the fragment's refresh task on its root view with a 200 ms delay,
 * but only while the fragment is attached and visible.
 */
package net.lorrefen.foxnovel.app.ranking

import com.airbnb.epoxy.DiffResult
import app.binding.RankingBinding
import com.airbnb.epoxy.OnModelBuildFinishedListener

class RankingModelBuildListener(val fragment: RankingFragment) : OnModelBuildFinishedListener {
    override fun onModelBuildFinished(result: DiffResult) {
        if (!fragment.isDetached && fragment.isVisible) {
            (fragment.binding as RankingBinding).rootView.postDelayed(fragment.refreshTask, 200L)
        }
    }
}
