/*
 * Binds SignDay rows to grid cells: a day label, plus a background image that depends on whether
 * the day is signed. Glide loads a local drawable into each cell's icon view, and that same
 * drawable also serves as the placeholder and the error image.
 */
package net.lorrefen.foxnovel.app.lottery

import android.widget.ImageView
import com.app.domain.model.SignDay
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.lorrefen.foxnovel.R

class LotteryAdapter : BaseQuickAdapter<SignDay, BaseViewHolder>(R.layout.item_lottery) {
    override fun convert(helper: BaseViewHolder, item: SignDay) {
        // The first cell gets the long suffix and the others the short one. Day 1 at position 0
        // shows "1Day", and day 3 at position 2 shows "3D".
        if (helper.layoutPosition == 0) {
            helper.setText(R.id.item_welfare_sign_desc, "${item.day}Day")
        } else {
            helper.setText(R.id.item_welfare_sign_desc, "${item.day}D")
        }
        // Only the exact string "signed" picks the signed background. Any other status, including
        // "", shows the unsigned one.
        if (item.status == "signed") {
            Glide.with(mContext)
                .load(R.drawable.bg_lottery_sign_sign)
                .apply(RequestOptions().centerCrop())
                .apply(
                    RequestOptions().placeholder(R.drawable.bg_lottery_sign_sign)
                        .error(R.drawable.bg_lottery_sign_sign)
                )
                .into(helper.getView<ImageView>(R.id.item_welfare_sign_icon))
        } else {
            Glide.with(mContext)
                .load(R.drawable.bg_lottery_sign_unsign)
                .apply(RequestOptions().centerCrop())
                .apply(
                    RequestOptions().placeholder(R.drawable.bg_lottery_sign_unsign)
                        .error(R.drawable.bg_lottery_sign_unsign)
                )
                .into(helper.getView<ImageView>(R.id.item_welfare_sign_icon))
        }
    }
}
