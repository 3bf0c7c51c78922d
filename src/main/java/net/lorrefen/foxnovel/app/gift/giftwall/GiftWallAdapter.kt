/*
 * Binds BookRewardRanking rows for the gift wall: loads each avatar with Glide, shows the name,
 * and renders the rank as medal images below 4 or as text otherwise.
 */
package net.lorrefen.foxnovel.app.gift.giftwall

import android.widget.ImageView
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elritix.data.BookRewardRanking as Comment
import net.lorrefen.foxnovel.R

class GiftWallAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_fan_ranks) {
    override fun convert(helper: BaseViewHolder, bookReward: Any) {
        bookReward as Comment
        // The default avatar drawable builds the request options and is also the error image when
        // the URL fails to load.
        com.bumptech.glide.Glide.with(mContext)
            .load(bookReward.avatarUrl)
            .apply(WelvaNoUtils.requestOptionsOf(R.drawable.ic_default_account_avatar).error(R.drawable.ic_default_account_avatar))
            .into(helper.getView<ImageView>(R.id.fan_user_head))
        helper.setText(R.id.fan_user_name, bookReward.userName)
        val rank = bookReward.rank
        helper.setVisible(R.id.fan_user_rank, rank < 4)
            .setVisible(R.id.fan_user_rank_num, rank > 3)
        // Any rank under 4 lands here: 1 and 2 get their own drawables, and every other value,
        // such as 3 or 0, gets the third-place ones.
        if (rank < 4) {
            helper.setVisible(R.id.fan_user_avatar, true).setVisible(R.id.fan_user_rank_num, false)
                .setVisible(R.id.fan_user_rank, true)
                .setImageResource(R.id.fan_user_avatar, if (rank == 1)
                                                            R.drawable.head_fan_rank_one else (if (rank == 2) R.drawable.head_fan_rank_two else R.drawable.head_fan_rank_three))
                .setImageResource(R.id.fan_user_rank, if (rank == 1) R.drawable.icon_fan_rank_one else if (rank == 2) {
                    R.drawable.icon_fan_rank_two
                } else R.drawable.icon_fan_rank_three)
        } else {
            // For rank 4 and above the medal views are hidden and the rank is handed to formatArgs
            // with the "%02d" pattern for fan_user_rank_num.
            helper.setVisible(R.id.fan_user_avatar, false).setVisible(R.id.fan_user_rank_num, true)
                .setVisible(R.id.fan_user_rank, false).setText(R.id.fan_user_rank_num, WelvaNoUtils.formatArgs(arrayOf<Any?>(rank), 1, "%02d", "format(...)"))
        }
    }
}
