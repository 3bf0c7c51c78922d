/*
 * Forwards a tap on a channel row to the ChannelsItem listener, passing that channel's id as a
 * string and its title, looked up by position in recommend.channels; a null listener ignores the
 * tap.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ChannelItemTouchListener(@JvmField val channelsItem: ChannelsItem): OnItemClickListener(){
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        channelsItem.listener?.invoke(channelsItem.recommend.channels[position].id.toString(), channelsItem.recommend.channels[position].title)
    }
}
