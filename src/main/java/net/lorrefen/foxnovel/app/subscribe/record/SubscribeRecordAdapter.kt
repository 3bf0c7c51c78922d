/*
 * Binds each subscription record to a list row. It loads the vertical cover with placeholder and
 * error images, and it shows the detail button only for chapter unlocks. It also writes the title,
 * the time, the chapter text and the cost text. The detail view is registered for the adapter's
 * child-click handling.
 */
package net.lorrefen.foxnovel.app.subscribe.record

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import group.deny.app.util.AppUtils
import image.ImageOptions
import app.feedback.data.SubscribeRecordItem
import net.lorrefen.foxnovel.R
import java.util.ArrayList

class SubscribeRecordAdapter : BaseQuickAdapter<SubscribeRecordItem, BaseViewHolder>(R.layout.item_subscribe_record, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: SubscribeRecordItem) {
        Glide.with(mContext)
            .load(item.image?.vert.orEmpty())
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover)
            .apply(ImageOptions.create())
            .into(helper.getView<ImageView>(R.id.item_subscribe_record_cover))
        if (item.isAll) {
            helper.setVisible(R.id.item_subscribe_record_detail, false)
        } else {
            helper.setVisible(R.id.item_subscribe_record_detail, true)
        }

        // A whole-book record gets the fixed book hint. Otherwise the chapter hint is formatted
        // with the chapter count.
        val chapterCount = if (item.isAll)
            mContext.getString(R.string.subscribe_book_hint)
        else mContext.getString(R.string.subscribe_chapter_hint)
            .format(item.chapters)

        val coinCount = item.coins
        val voucherCount = item.vouchers

        // Shows vouchers only when coins are 0 and vouchers are not, and coins only in the reverse
        // case. Every other case shows both: 0 coins and 3 vouchers give the voucher text, while 0
        // and 0 give the combined text.
        val subscribeCount = if (coinCount == 0 && voucherCount != 0) {
            mContext.getString(R.string.my_unlocked_record_cost_voucher).format(voucherCount)
        } else if (coinCount != 0 && voucherCount == 0) {
            mContext.getString(R.string.my_unlocked_record_cost_coin).format(coinCount)
        } else {
            mContext.getString(R.string.my_unlocked_record_cost).format(coinCount, voucherCount)
        }


        // updateTime is scaled by 1000 (seconds to milliseconds) before it is formatted.
        helper.setText(R.id.item_subscribe_record_title, item.name)
            .addOnClickListener(R.id.item_subscribe_record_detail)
            .setText(R.id.item_subscribe_record_time, AppUtils.formatDateTime(item.updateTime * 1000L))
            .setText(R.id.item_subscribe_unlocked_chapter, chapterCount)
            .setText(R.id.item_subscribe_record_count, subscribeCount)
    }

}
