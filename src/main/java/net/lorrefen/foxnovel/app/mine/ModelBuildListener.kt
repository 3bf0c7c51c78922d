package net.lorrefen.foxnovel.app.mine

import androidx.work.impl.model.y_2
import com.airbnb.epoxy.e1_2

class ModelBuildListener(private val fragment: MineFragmentNew) : e1_2 {
    override fun a(result: y_2) {
        // After each model build, a visibility refresh is scheduled 200 ms later while the
        // fragment is shown.
        if (!fragment.isDetached && fragment.isVisible) {
            fragment.binding!!.rootView.postDelayed(fragment.refreshRunnable, 200L)
        }
    }
}
