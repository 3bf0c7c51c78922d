package app.base.ui.home.common.epoxy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModelWithView
import net.lorrefen.foxnovel.R

/** The channel list's footer shown when no more books are left (layout base_no_more). */
class LoadMoreEndedModel : EpoxyModelWithView<View>() {
    override fun buildView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.base_no_more, parent, false)
}
