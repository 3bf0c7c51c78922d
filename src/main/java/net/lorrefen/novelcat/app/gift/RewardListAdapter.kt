/*
 * Binds each gift to a grid cell and draws the cell at selectedPosition as chosen. The owning
 * dialog sets that index and then calls notifyDataSetChanged.
 */
package net.lorrefen.novelcat.app.gift

import com.app.domain.model.RewardItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.lorrefen.foxnovel.R

class RewardListAdapter : BaseQuickAdapter<RewardItem, BaseViewHolder>(R.layout.item_reward) {

    /**
     * Compared with each holder's adapterPosition, so it must stay in step with the dialog's own
     * index.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, rewardItem: RewardItem) {
        // The selected cell gets the filled background and shows the coin label while hiding the
        // name; other cells show the name. item_reward_view is registered so its taps reach the
        // dialog's item child click listener.
        helper.setText(R.id.item_reward_coin, "${rewardItem.coin} ${rewardItem.unit}")
            .addOnClickListener(R.id.item_reward_view)
            .setTag(R.id.item_reward_view, rewardItem)
            .setImageResource(R.id.item_reward_image, rewardItem.image)
            .setBackgroundRes(
                R.id.item_reward_view,
                if (helper.adapterPosition == selectedPosition) R.drawable.bg_reward_item else R.drawable.bg_reward_item_blank
            )
            .setGone(R.id.item_reward_selected, helper.adapterPosition == selectedPosition)
            .setGone(R.id.item_reward_desc, helper.adapterPosition != selectedPosition)
            .setText(R.id.item_reward_desc, rewardItem.name)
            .setText(R.id.item_reward_selected, "${rewardItem.coin} ${rewardItem.unit}")
    }
}
