/*
 * Bridges banner widget callbacks into a FreeOrderBannerItem. A selection stores the new position
 * and reports the selected banner, while an action is forwarded only when its payload is an
 * ActOperation.
 */
package net.lorrefen.foxnovel.app.library.freeorder.epoxy_models

import app.ui.decoration.BannerClickListener
import app.ui.decoration.BannerIndicatorListener
import com.elritix.domain.model.ActOperation

class FreeOrderBannerItemListener(val bannerItem: FreeOrderBannerItem) : BannerClickListener,
    BannerIndicatorListener {
    override fun onBannerSelected(position: Int) {
        bannerItem.run {
            this@run.position = position
            // banners[position] throws if position lies outside the list.
            visibleChangeListener?.invoke(banners[position], this@run.position, state != 6)
        }
    }

    override fun onBannerAction(key: Int, any: Any?) {
        bannerItem.run {

            when (any) {
                is ActOperation -> {
                    listener?.invoke(key, any)
                }
            }
        }
    }
}
