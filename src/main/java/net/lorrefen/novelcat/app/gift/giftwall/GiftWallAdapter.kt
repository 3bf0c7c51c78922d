/*
 * Fills each row of a ranked list from a BookReward. It loads the avatar and nickname, then shows
 * ranks 1 to 3 as medal images and any other rank as two-digit text.
 */
package net.lorrefen.novelcat.app.gift.giftwall

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import core.common.media.image.glide.api.GlideApp
import data.api.model.reward.BookReward
import net.lorrefen.foxnovel.R

class GiftWallAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_fan_ranks) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items are typed Any, so an item that is not a BookReward throws ClassCastException here.
        val itemEntity = item as BookReward

        // The same default avatar serves as placeholder and error image, so it shows while loading
        // and when loading fails.
        GlideApp.with(this.mContext)
            .load(itemEntity.avatar)
            .placeholder(R.drawable.ic_default_account_avatar)
            .error(R.drawable.ic_default_account_avatar)
            .into((helper.getView<View>(R.id.fan_user_head) as ImageView))
        helper.setText(R.id.fan_user_name, itemEntity.nickname)

        helper.setVisible(R.id.fan_user_rank, itemEntity.rank < 4)
        helper.setVisible(R.id.fan_user_rank_num, itemEntity.rank > 3)

        // Any rank below 4 that is not 1 or 2, including 0 or a negative rank, falls to the else
        // arms and gets the third-place images.
        if (itemEntity.rank < 4) {
            helper.setVisible(R.id.fan_user_avatar, true)
            helper.setVisible(R.id.fan_user_rank_num, false)
            helper.setVisible(R.id.fan_user_rank, true)
            helper.setImageResource(
                R.id.fan_user_avatar, when (itemEntity.rank) {
                1 -> R.drawable.head_fan_rank_one
                2 -> R.drawable.head_fan_rank_two
                else -> R.drawable.head_fan_rank_three
            }
            )
            helper.setImageResource(
                R.id.fan_user_rank,
                when (itemEntity.rank) {
                    1 -> R.drawable.icon_fan_rank_one
                    2 -> R.drawable.icon_fan_rank_two
                    else -> R.drawable.icon_fan_rank_three
                }
            )
        } else {
            helper.setVisible(R.id.fan_user_avatar, false)
            helper.setVisible(R.id.fan_user_rank_num, true)
            helper.setVisible(R.id.fan_user_rank, false)
            // Pads to at least two digits: rank 7 shows as 07, and rank 123 stays 123.
            val rank = String.format("%02d", itemEntity.rank)
            helper.setText(R.id.fan_user_rank_num, rank)
        }
    }
}
