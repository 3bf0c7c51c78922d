package app.base.ui.home.common.epoxy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModelWithView
import net.lorrefen.foxnovel.R

/** The channel list's footer shown when loading more books failed (layout base_load_failed). */
class LoadMoreFailedModel : EpoxyModelWithView<View>() {
    override fun buildView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.base_load_failed, parent, false)
}
