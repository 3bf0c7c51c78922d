/*
 * Binds ReadingPreferItem rows for a BaseQuickAdapter. Each row shows the item name and a selected
 * or unselected icon depending on whether state equals 1. The icon is registered as a child click
 * target, so taps reach the adapter's child-click listener.
 */
package net.lorrefen.foxnovel.app.reading_preference

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import model.ReadingPreferItem
import net.lorrefen.foxnovel.R

class ReadingPrefersAdapter : BaseQuickAdapter<ReadingPreferItem,
    BaseViewHolder>(R.layout.item_reading_prefer_layout) {

    override fun convert(helper: BaseViewHolder, item: ReadingPreferItem) {
        helper.addOnClickListener(R.id.iv_preferred)
            .setImageResource(R.id.iv_preferred, if (item.state == 1)
                R.drawable.ic_reading_preferred_selected
            else R.drawable.ic_reading_preferred_unselected)
            .setText(R.id.tv_class_name, item.name)
    }

}
