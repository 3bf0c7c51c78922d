/*
 * Sends a tapped banner's id, as a string, and its name to the ChannelsWithTitleItem listener,
 * finding the banner by position in recommend.banners; a null listener ignores the tap.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ChannelWithTitleItemTouchListener(@JvmField val channelsWithTitleItem: ChannelsWithTitleItem): OnItemClickListener(){
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        channelsWithTitleItem.listener?.invoke(channelsWithTitleItem.recommend.banners[position].id.toString(), channelsWithTitleItem.recommend.banners[position].name)
    }
}
