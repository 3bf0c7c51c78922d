/*
 * Binds RewardItem rows, each showing amount with unit, icon and description, and highlights the
 * row at selectedPosition. The row's RewardItem is set as the clickable view's tag so child-click
 * handlers can read it.
 */
package net.lorrefen.foxnovel.app.gift

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.feedback.data.RewardItem
import net.lorrefen.foxnovel.R

class RewardListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_reward) {
    /**
     * Starts at 0, so the first row is highlighted until this changes and rows are rebound.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: Any) {
        val data = item as RewardItem
        val name = data.amount.toString() + " " + data.unitName
        helper
            .setText(R.id.item_reward_coin, name)
            .addOnClickListener(R.id.item_reward_view)
            .setTag(R.id.item_reward_view, data)
            .setImageResource(R.id.item_reward_image, data.iconRes)
            .setBackgroundRes(R.id.item_reward_view, if (helper.adapterPosition == selectedPosition) R.drawable.bg_reward_item else R.drawable.bg_reward_item_blank)
            .setGone(R.id.item_reward_selected, helper.adapterPosition == selectedPosition)
            .setGone(R.id.item_reward_desc, helper.adapterPosition != selectedPosition)
            .setText(R.id.item_reward_desc, data.desc)
            .setText(R.id.item_reward_selected, name)
    }
}
