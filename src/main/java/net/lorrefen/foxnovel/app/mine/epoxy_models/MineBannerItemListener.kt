/*
 * Forwards banner clicks and indicator changes to the callbacks on a MineBannerItem, and
 * MineBannerItemModel attaches it after binding.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import app.ui.decoration.BannerClickListener
import app.ui.decoration.BannerIndicatorListener
import com.elritix.domain.model.ActOperation

class MineBannerItemListener(private val banner: MineBannerItem) : BannerClickListener,
        BannerIndicatorListener {
    override fun onItemClick(position: Int) {
        // The position must index actOperationList.list, and the flag is false only when state
        // equals 6.
        banner.visibleChangeListener?.invoke(banner.actOperationList.list[position], banner.state != 6)
    }

    override fun onItemSelected(position: Int, o: Any?) {
        if (o is ActOperation) {
            banner.listener?.invoke(o)
        }
    }
}
