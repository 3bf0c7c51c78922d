package net.lorrefen.foxnovel.app.ranking

import androidx.work.impl.model.y_2
import app.binding.RankingBinding
import com.airbnb.epoxy.e1_2

class RankingModelBuildListener(val fragment: RankingFragment) : e1_2 {
    override fun a(result: y_2) {
        // The refresh task is scheduled 200 ms after a build, and only while the fragment is
        // attached and visible.
        if (!fragment.isDetached && fragment.isVisible) {
            (fragment.binding as RankingBinding).rootView.postDelayed(fragment.refreshTask, 200L)
        }
    }
}
