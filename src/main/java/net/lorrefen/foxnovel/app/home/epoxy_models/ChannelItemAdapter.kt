/*
 * Binds each RecommendBook in a BaseQuickAdapter list to one row, loading its cover into
 * channel_cover with Glide and writing its title into the title view.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import model.RecommendBook
import image.ImageOptions
import net.lorrefen.foxnovel.R

class ChannelItemAdapter(layoutResId: Int) : BaseQuickAdapter<RecommendBook, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: RecommendBook) {
        // The same placeholder_rect shows while the cover loads and also when the load fails, so
        // an empty or broken cover still fills the slot.
        Glide.with(mContext)
                .load(item.cover)
                .placeholder(R.drawable.placeholder_rect)
                .error(R.drawable.placeholder_rect)
                .transition(ImageOptions.transitionOptions())
                .into(helper.getView<ImageView>(R.id.channel_cover))
        helper.setText(R.id.title, item.title)
    }

}
