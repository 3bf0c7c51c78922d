/*
 * Binds each BannerItem to a row by writing its name into channel_name and loading its cover into
 * channel_cover with Glide, showing placeholder_rect while the image loads and again if the load
 * fails.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.feedback.data.BannerItem
import image.ImageOptions
import net.lorrefen.foxnovel.R

class ChannelWithTitleItemAdapter(layoutResId: Int) : BaseQuickAdapter<BannerItem, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: BannerItem) {
        helper.getView<TextView>(R.id.channel_name).text = item.name
        Glide.with(mContext)
                .load(item.cover)
                .placeholder(R.drawable.placeholder_rect)
                .error(R.drawable.placeholder_rect)
                .transition(ImageOptions.transitionOptions())
                .into(helper.getView<ImageView>(R.id.channel_cover))
    }

}
