package app.base.ui.home.common.epoxy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModelWithView
import net.lorrefen.foxnovel.R

/** The channel list's loading footer, shown while more books load (layout base_footer). */
class LoadMoreModel : EpoxyModelWithView<View>() {
    override fun buildView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.base_footer, parent, false)
}
