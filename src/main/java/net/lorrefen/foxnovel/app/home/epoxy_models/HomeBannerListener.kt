/*
 * Relays banner clicks and page changes to callbacks on the home banner item, adding the item's
 * positionOffset to each position; page changes are reported only for BannerItem pages.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import app.feedback.data.BannerItem
import app.ui.decoration.BannerClickListener
import app.ui.decoration.BannerIndicatorListener

class HomeBannerListener(
    val item: net.lorrefen.foxnovel.app.home.epoxy_models.HomeBannerItem,
) : BannerClickListener, BannerIndicatorListener {

    override fun onBannerClick(position: Int) {
        item.visibleChangeListener?.invoke(
            item.banners[position],
            position + item.positionOffset,
            item.lastState != 6
        )
    }

    override fun onBannerPageChanged(position: Int, bannerItem: Any?) {
        if (bannerItem is BannerItem) {
            // The page position is wrapped to the banner count, so position 7 with 3 banners gives
            // index 1; an empty list gives 0.
            val index = if (item.banners.isNotEmpty()) position % item.banners.size else 0
            item.listener?.invoke(index + item.positionOffset, bannerItem)
        }
    }

}
